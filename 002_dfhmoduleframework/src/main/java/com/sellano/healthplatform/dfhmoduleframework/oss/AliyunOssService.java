/*
 * Stores uploaded files, Base64 images and combined images as OSS objects, and reads an object
 * back as Base64. Each upload path builds an object name from a date directory and a random UUID,
 * reads all bytes into memory and passes them to putObject. putObject signs a PUT with HMAC-SHA1
 * over the verb, Content-MD5, Content-Type, date and bucket path, then returns the object URL.
 * downloadImageAsBase64 turns such a URL back into an object name and signs a GET the same way.
 * The only state is the endpoint, bucket and key pair injected from aliyun.oss.* properties.
 * Upload, decode and download failures surface as CustomException; signing and MD5 failures
 * surface as IllegalStateException.
 */
package com.sellano.healthplatform.dfhmoduleframework.oss;

import cn.hutool.core.io.FileTypeUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import kong.unirest.HttpResponse;
import kong.unirest.Unirest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 阿里云 OSS 文件服务。Objects are written with a plain signed HTTP PUT to
 * {endpoint}/{bucketName}/{objectName} and the same address is returned as the file URL.
 * 对象按上传日期分目录：yyyy/MM/dd/
 */
@Service
public class AliyunOssService {

    private static final Logger log = LoggerFactory.getLogger(AliyunOssService.class);

    /**
     * The slashes in the pattern make each upload day a nested year, month and day folder in the
     * object name.
     */
    private static final DateTimeFormatter DIR_FORMATTER = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    /**
     * Sent in the Date header and included in the signature. Locale.US keeps day and month names
     * in English whatever the server locale, and callers format a UTC time so the literal GMT is
     * accurate.
     */
    private static final DateTimeFormatter GMT_FORMATTER =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);

    private static final String VIDEO_DIR = "video/";

    /**
     * Fallback for Base64 uploads whose type cannot be found, and for combineImages when no output
     * format is given.
     */
    private static final String DEFAULT_IMAGE_FORMAT = "png";

    @Value("${aliyun.oss.endpoint}")
    private String endpoint;

    @Value("${aliyun.oss.bucketName}")
    private String bucketName;

    @Value("${aliyun.oss.accessKeyId}")
    private String accessKeyId;

    /**
     * Used only as the HMAC key in authorization. It never appears in a request itself.
     */
    @Value("${aliyun.oss.accessKeySecret}")
    private String accessKeySecret;

    /**
     * 简单上传文件，返回文件访问地址。对象名为 yyyy/MM/dd/{uuid}.{扩展名}，
     * Content-Type 由 OssManageUtil 按扩展名确定
     */
    public String upload(MultipartFile multipartFile) {
        // Taken from the client's file name with case kept: "scan.PDF" gives "PDF". A name without
        // a dot gives an empty extension, and the object name then has no suffix.
        String extension = getExtension(multipartFile.getOriginalFilename());
        // safeObjectName receives the extension separately because its check looks at the
        // extension, not at the whole name.
        String objectName = safeObjectName(dateDir() + IdUtil.simpleUUID() + dotExtension(extension), extension);
        return putObject(objectName, getBytes(multipartFile), OssManageUtil.contentType(extension));
    }

    /**
     * 上传视频，存放在 video/ 目录下。OssManageUtil has no video types, so the type sent by the
     * client (e.g. video/mp4) is kept; without one the OssManageUtil type is used.
     */
    public String uploadVideo(MultipartFile multipartFile) {
        String extension = getExtension(multipartFile.getOriginalFilename());
        String objectName = safeObjectName(VIDEO_DIR + dateDir() + IdUtil.simpleUUID() + dotExtension(extension), extension);
        // The client's type is preferred. OssManageUtil is asked only when the client sent none.
        String contentType = StrUtil.isNotBlank(multipartFile.getContentType())
                ? multipartFile.getContentType() : OssManageUtil.contentType(extension);
        return putObject(objectName, getBytes(multipartFile), contentType);
    }

    /**
     * 上传文件并保留原文件名：yyyy/MM/dd/{uuid}/{原文件名}，下载时文件名不变
     */
    public String uploadFile(MultipartFile multipartFile) {
        String originalFilename = multipartFile.getOriginalFilename();
        String extension = getExtension(originalFilename);
        // Only the part after the last '/' or '\' is kept, so a browser-sent "C:\docs\a.pdf"
        // becomes "a.pdf". A blank name falls back to a UUID, and its extension is empty as well.
        String fileName = StrUtil.isBlank(originalFilename) ? IdUtil.simpleUUID() + dotExtension(extension)
                : originalFilename.substring(Math.max(originalFilename.lastIndexOf('/'), originalFilename.lastIndexOf('\\')) + 1);
        // The extra UUID directory stops two same-day uploads with the same name from overwriting
        // each other, while the last segment keeps the original name.
        String objectName = safeObjectName(dateDir() + IdUtil.simpleUUID() + "/" + fileName, extension);
        return putObject(objectName, getBytes(multipartFile), OssManageUtil.contentType(extension));
    }

    /**
     * 上传 Base64 图片，返回文件访问地址。Accepts either bare Base64 or a data URI such as
     * "data:image/png;base64,...."; the extension comes from the data URI, otherwise from the image
     * bytes, and falls back to png.
     */
    public String base64StringToInputStream(String base64Image) {
        String extension = null;
        if (base64Image.startsWith("data:") && base64Image.contains(",")) {
            // Index 5 skips "data:". For "data:image/png;base64,AAAA" the header is
            // "image/png;base64", the mime type is "image/png" and the extension is "png".
            String header = base64Image.substring(5, base64Image.indexOf(','));
            String mimeType = header.split(";")[0];
            if (mimeType.contains("/")) {
                extension = mimeType.substring(mimeType.lastIndexOf('/') + 1);
            }
        }
        // decodeBase64 removes any data URI prefix itself, so the original string is passed
        // unchanged.
        byte[] bytes = decodeBase64(base64Image);
        if (StrUtil.isBlank(extension)) {
            // Reached when there is no data URI or it has no subtype. The type is then guessed
            // from the leading bytes of the decoded image.
            extension = FileTypeUtil.getType(new ByteArrayInputStream(bytes));
        }
        if (StrUtil.isBlank(extension)) {
            extension = DEFAULT_IMAGE_FORMAT;
        }
        String objectName = safeObjectName(dateDir() + IdUtil.simpleUUID() + dotExtension(extension), extension);
        return putObject(objectName, bytes, OssManageUtil.contentType(extension));
    }

    /**
     * 图片合并重叠：叠加图按背景图尺寸绘制在背景图之上，按 outputFormat（png、jpg 等，为空时 png）
     * 编码后上传，返回文件访问地址
     */
    public String combineImages(String backgroundImageBase64, String overlayImageBase64, String outputFormat) {
        // Trimmed and lower-cased, so " JPG " becomes "jpg". That matches the opaque check below
        // and the ImageIO writer names.
        String format = StrUtil.isBlank(outputFormat) ? DEFAULT_IMAGE_FORMAT : outputFormat.trim().toLowerCase(Locale.ROOT);
        BufferedImage background = readImage(backgroundImageBase64);
        BufferedImage overlay = readImage(overlayImageBase64);
        // The output always has the background's size. The overlay is stretched or shrunk to it,
        // not placed at its own size.
        int width = background.getWidth();
        int height = background.getHeight();
        // JPEG has no alpha channel, so those formats are drawn onto an RGB canvas.
        boolean opaque = "jpg".equals(format) || "jpeg".equals(format) || "bmp".equals(format);
        // Formats outside the opaque list get an ARGB canvas, so the transparency in a PNG overlay
        // survives.
        BufferedImage combined = new BufferedImage(width, height,
                opaque ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = combined.createGraphics();
        try {
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            graphics.drawImage(background, 0, 0, width, height, null);
            // Drawn after the background so it covers it. Passing width and height scales the
            // overlay to the canvas.
            graphics.drawImage(overlay, 0, 0, width, height, null);
        } finally {
            // In finally so the graphics context is released even when drawing throws.
            graphics.dispose();
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // ImageIO.write returns false when no writer exists for the format name. The error
            // repeats the caller's original text, not the normalised name.
            if (!ImageIO.write(combined, format, outputStream)) {
                throw new CustomException("不支持的图片格式:" + outputFormat);
            }
        } catch (IOException e) {
            log.error("图片合成失败", e);
            throw new CustomException("图片合成失败");
        }
        // The normalised format doubles as the file extension and as the key for the content type.
        String objectName = dateDir() + IdUtil.simpleUUID() + dotExtension(format);
        return putObject(objectName, outputStream.toByteArray(), OssManageUtil.contentType(format));
    }

    /**
     * 下载 OSS 上的图片并返回其 Base64 编码（不带 data: 前缀）。The name may also be a URL this
     * service returned; the address prefix is removed first.
     */
    public String downloadImageAsBase64(String ossObjectName) {
        String objectName = ossObjectName;
        // Built exactly as objectUrl builds its prefix, so a URL returned by any upload method
        // matches and is reduced to its object name.
        String urlPrefix = baseUrl() + "/" + bucketName + "/";
        if (objectName.startsWith(urlPrefix)) {
            // Reverses the per-segment encoding of objectUrl, so the name used in the signature is
            // the raw object name.
            objectName = decodePath(objectName.substring(urlPrefix.length()));
        }
        // Leading slashes are removed so that "/a/b.png" is signed as "a/b.png". Otherwise the
        // canonical resource would contain a double slash and fail to match.
        while (objectName.startsWith("/")) {
            objectName = objectName.substring(1);
        }
        String date = ZonedDateTime.now(ZoneOffset.UTC).format(GMT_FORMATTER);
        // The GET sends no body and no content type, so both are signed as empty strings. The
        // signature must match the headers actually sent.
        String authorization = authorization("GET", "", "", date, objectName);
        HttpResponse<byte[]> response = Unirest.get(objectUrl(objectName))
                .header("Date", date)
                .header("Authorization", authorization)
                .asBytes();
        if (!response.isSuccess() || response.getBody() == null) {
            log.error("OSS下载失败 objectName={},status={}", objectName, response.getStatus());
            throw new CustomException("下载图片失败");
        }
        // The whole object is held in memory before encoding. The result has no data: prefix.
        return Base64.getEncoder().encodeToString(response.getBody());
    }

    /**
     * PUT Object，使用 OSS V1 签名：Authorization: OSS AccessKeyId:Signature
     */
    private String putObject(String objectName, byte[] bytes, String contentType) {
        String date = ZonedDateTime.now(ZoneOffset.UTC).format(GMT_FORMATTER);
        // Content-MD5 is the Base64 of the raw 16-byte digest, not hex. It is both sent as a
        // header and signed.
        String contentMd5 = Base64.getEncoder().encodeToString(md5(bytes));
        // The MD5, content type and date passed here are the exact strings sent as headers below.
        // Any difference makes the signature fail to match.
        String authorization = authorization("PUT", contentMd5, contentType, date, objectName);
        String url = objectUrl(objectName);
        HttpResponse<String> response = Unirest.put(url)
                .header("Content-Type", contentType)
                .header("Content-MD5", contentMd5)
                .header("Date", date)
                .header("Authorization", authorization)
                .body(bytes)
                .asString();
        // The status and response body go to the log only. The caller gets the generic "上传失败"
        // message.
        if (!response.isSuccess()) {
            log.error("OSS上传失败 objectName={},status={},body={}", objectName, response.getStatus(), response.getBody());
            throw new CustomException("上传失败");
        }
        log.info("OSS上传成功 url={}", url);
        return url;
    }

    private String authorization(String verb, String contentMd5, String contentType, String date, String objectName) {
        // One line each for verb, MD5, type and date, then "/bucket/object" using the raw,
        // unencoded object name. No x-oss headers are sent, so there is no header section.
        String stringToSign = verb + "\n" + contentMd5 + "\n" + contentType + "\n" + date + "\n"
                + "/" + bucketName + "/" + objectName;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
            return "OSS " + accessKeyId + ":" + signature;
        } catch (Exception e) {
            // Wrapped unchecked, so a signing fault is not turned into a business error message.
            throw new IllegalStateException("OSS签名失败", e);
        }
    }

    private String baseUrl() {
        // Prevents a double slash when the configured endpoint ends with '/'.
        return StrUtil.removeSuffix(endpoint, "/");
    }

    /**
     * 文件访问地址，对象名逐段 URL 编码
     */
    private String objectUrl(String objectName) {
        StringBuilder path = new StringBuilder();
        // The -1 limit keeps empty segments, so "a//b" keeps both slashes and the URL path matches
        // the signed name.
        for (String segment : objectName.split("/", -1)) {
            if (path.length() > 0) {
                path.append('/');
            }
            // URLEncoder does form encoding and turns a space into '+'. The replace makes "my
            // file.pdf" become "my%20file.pdf". Encoding each segment separately keeps '/' as the
            // path separator.
            path.append(URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return baseUrl() + "/" + bucketName + "/" + path;
    }

    private static String decodePath(String path) {
        // URLDecoder would read '+' as a space, so a literal '+' is first protected as %2B. This
        // keeps "a+b.png" intact.
        return URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String dateDir() {
        // Uses the server's default time zone, while the signing dates are in UTC. Near midnight
        // the two can fall on different days.
        return LocalDate.now().format(DIR_FORMATTER) + "/";
    }

    /**
     * 扩展名（不带点），没有扩展名时为空串
     */
    private static String getExtension(String fileName) {
        // Takes the text after the last dot: "a.tar.gz" gives "gz" and ".env" gives "env".
        if (StrUtil.isBlank(fileName) || fileName.lastIndexOf('.') < 0) {
            return "";
        }
        return fileName.substring(fileName.lastIndexOf('.') + 1);
    }

    private static String dotExtension(String extension) {
        // A blank extension yields no trailing dot, so the object name does not end in ".".
        return StrUtil.isBlank(extension) ? "" : "." + extension;
    }

    /**
     * 可执行文件追加 OssManageUtil.executableFileNewPreifx，避免被直接执行
     */
    private static String safeObjectName(String objectName, String extension) {
        if (OssManageUtil.executableFile.contains(extension)) {
            return objectName + OssManageUtil.executableFileNewPreifx;
        }
        return objectName;
    }

    private static byte[] getBytes(MultipartFile multipartFile) {
        try {
            // Reads the whole upload into memory. The Content-MD5 needs the full byte array before
            // sending.
            return multipartFile.getBytes();
        } catch (IOException e) {
            log.error("读取上传文件失败", e);
            throw new CustomException("上传失败");
        }
    }

    /**
     * A space is read back as '+', since a Base64 string sent as a form field without encoding
     * turns '+' into a space.
     */
    private static byte[] decodeBase64(String base64) {
        // Only the text after the first comma of a data URI is decoded.
        String data = base64.startsWith("data:") && base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        // The MIME decoder skips line breaks, so Base64 wrapped into lines still decodes. trim
        // removes whitespace around the data.
        return Base64.getMimeDecoder().decode(data.trim().replace(' ', '+'));
    }

    private static BufferedImage readImage(String base64) {
        try {
            // ImageIO.read returns null when no installed reader recognises the bytes. That case
            // becomes a CustomException instead of a later NullPointerException.
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(decodeBase64(base64)));
            if (image == null) {
                throw new CustomException("无法识别的图片");
            }
            return image;
        } catch (IOException e) {
            log.error("读取图片失败", e);
            throw new CustomException("读取图片失败");
        }
    }

    private static byte[] md5(byte[] bytes) {
        try {
            // Every standard Java platform must provide MD5, so this exception is wrapped
            // unchecked instead of declared.
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
