/*
 * Maps file extensions to MIME types and back, and keeps static lists of image, video and
 * executable extensions. contentType tries four private lookups in a fixed order: archives and
 * bmp, then images and text, then office documents, then pdf, xml and audio. It returns text/html
 * when none of them matches. Most lookups compare only the all-lowercase and all-uppercase
 * spellings, so "Png" falls through to text/html, while pdf is matched case-insensitively. A null
 * extension throws NullPointerException at the first equals call.
 */
package com.sellano.healthplatform.dfhmoduleframework.oss;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OssManageUtil {

    private static final Logger log = LoggerFactory.getLogger(OssManageUtil.class);

    public final static String JPEG_IMAGE_JPEG = "image/jpeg";

    /**
     * Holds only the lowercase and uppercase forms of each extension, so "Jpg" and "jpeg" are not
     * in the list.
     */
    private static List<String> images = null;

    /**
     * Lowercase entries only, so "MP4" is not in the list.
     */
    private static List<String> videos = null;

    /**
     * Lowercase extensions only. The list is public and static, so it is shared by every caller.
     */
    public static List<String> executableFile = null;

    public static String executableFileNewPreifx = ".重命名";

    static{
        // Filled once, when the class loads.
        images = new ArrayList<>();
        images.add("jpg");
        images.add("png");
        images.add("gif");
        images.add("JPG");
        images.add("PNG");
        images.add("GIF");

        videos = new ArrayList<>();
        videos.add("mp4");
        videos.add("mov");
        videos.add("avi");
        videos.add("wmv");

        executableFile = new ArrayList<>();
        executableFile.add("exe");
        executableFile.add("sys");
        executableFile.add("com");
        executableFile.add("bat");
        executableFile.add("py");
        executableFile.add("js");
        executableFile.add("sh");
    }

    public static final String URL_PATH = "urlpath";

    public static final String FIND_ERROE = "出现异常:";


    /**
     * 根据文件扩展名获取Content-Type，未识别时返回text/html
     */
    public static String contentType(String FilenameExtension) {
        // Worked example: for "docx", getString and getStringHead both return null, and
        // getStringApp returns application/msword.
        String x = getString(FilenameExtension);
        if (x != null) {
            return x;
        }
        String x1 = getStringHead(FilenameExtension);
        if (x1 != null) {
            return x1;
        }
        String x2 = getStringApp(FilenameExtension);
        if (x2 != null) {
            return x2;
        }
        String x3 = getStringAudio(FilenameExtension);
        if (x3 != null) {
            return x3;
        }
        // Reached for unknown or mixed-case extensions; "Png" and "webp" both end here.
        return "text/html";
    }

    private static String getStringAudio(String filenameExtension) {
        // Uses equalsIgnoreCase, so "Pdf" matches, unlike the exact-case checks elsewhere.
        if (filenameExtension.equalsIgnoreCase("PDF") || filenameExtension.equalsIgnoreCase("pdf")) {
            return "application/pdf";
        }
        if (filenameExtension.equals("XML") || filenameExtension.equals("xml")) {
            return "text/xml";
        }
        if (filenameExtension.equals("mp3") || filenameExtension.equals("MP3")) {
            return "audio/x-mpeg";
        }
        if (filenameExtension.equals("amr") || filenameExtension.equals("AMR")) {
            return "audio/amr";
        }
        return null;
    }

    private static String getStringApp(String filenameExtension) {
        if (filenameExtension.equals("PPTX") || filenameExtension.equals("pptx")
                || filenameExtension.equals("PPT") || filenameExtension.equals("ppt")) {
            return "application/vnd.ms-powerpoint";
        }
        if (filenameExtension.equals("DOCX") || filenameExtension.equals("docx")
                || filenameExtension.equals("DOC") || filenameExtension.equals("doc")) {
            // Both doc and docx map to the same older Word type, and the xls branch below does the
            // same for xlsx.
            return "application/msword";
        }
        if (filenameExtension.equals("XLS") || filenameExtension.equals("xls")
                || filenameExtension.equals("XLSX") || filenameExtension.equals("xlsx")) {
            return "application/vnd.ms-excel";
        }
        if (filenameExtension.equals("PPT") || filenameExtension.equals("ppt")
                || filenameExtension.equals("PPTX") || filenameExtension.equals("pptx")) {
            return "application/vnd.ms-powerpoint";
        }
        return null;
    }

    private static String getStringHead(String filenameExtension) {
        if (filenameExtension.equals("GIF") || filenameExtension.equals("gif")) {
            return "image/gif";
        }
        // Both jpeg and jpg map to image/jpeg.
        if (filenameExtension.equals("JPEG") || filenameExtension.equals("jpeg")
                || filenameExtension.equals("JPG") || filenameExtension.equals("jpg")) {
            return JPEG_IMAGE_JPEG;
        }
        if (filenameExtension.equals("PNG") || filenameExtension.equals("png")) {
            return "image/png";
        }

        if (filenameExtension.equals("HTML") || filenameExtension.equals("html")) {
            return "text/html";
        }

        if (filenameExtension.equals("TXT") || filenameExtension.equals("txt")) {
            return "text/plain";
        }

        if (filenameExtension.equals("VSD") || filenameExtension.equals("vsd")) {
            return "application/vnd.visio";
        }
        return null;
    }

    private static String getString(String filenameExtension) {
        if (filenameExtension.equals("zip") || filenameExtension.equals("ZIP")) {
            return "application/zip";
        }
        if (filenameExtension.equals("rar") || filenameExtension.equals("RAR")) {
            return "application/rar";
        }
        if (filenameExtension.equals("dcm") || filenameExtension.equals("DCM")) {
            return "x-lml/x-evm";
        }
        if (filenameExtension.equals("BMP") || filenameExtension.equals("bmp")) {
            return "image/bmp";
        }
        return null;
    }

    /**
     * Reverse lookup with exact, case-sensitive matching. It returns an empty string for any other
     * type and throws NullPointerException on null. A file named "a.jpg" maps through contentType
     * to image/jpeg, which comes back here as ".jpeg", not ".jpg".
     */
    public static String GetMediaFileExtensionByMimeType(String mimeType) {
        if (mimeType.equals("audio/amr")) {
            return ".amr";
        }
        if (mimeType.equals("audio/x-mpeg")) {
            return ".mp3";
        }
        if (mimeType.equals("image/jpg")) {
            return ".jpg";
        }
        if (mimeType.equals("image/jpeg")) {
            return ".jpeg";
        }
        return "";
    }

}
