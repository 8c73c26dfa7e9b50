/*
 * Renders a list of HTML documents to PDF one at a time with openhtmltopdf and merges the results
 * with PDFBox into one output stream. Every .ttf file in a configurable directory is registered
 * under the font family "cjk" for each document. Any exception is logged and reported as a false
 * return value.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.mos;

import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.List;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTML 转 PDF
 */
public class PdfUtil {

    private static final Logger log = LoggerFactory.getLogger(PdfUtil.class);

    /**
     * 中文字体目录（默认 Debian 的 fonts-droid-fallback），其中的 .ttf 以字体族 cjk 提供给文档，否则中文没有字形
     */
    private static final String FONT_DIR = System.getProperty("pdf.fontDir", "/usr/share/fonts/truetype/droid");

    private PdfUtil() {
    }

    /**
     * 把每个 HTML 文档各自渲染成 PDF，按列表顺序合成一个 PDF 写入 os（os 不关闭）。
     * 任一文档渲染失败返回 false，此时 os 中的内容不可用
     */
    public static boolean genPdf(List<String> docList, OutputStream os) {
        try {
            PDFMergerUtility merger = new PDFMergerUtility();
            // listFiles returns null when the directory is missing or unreadable; the loop below
            // then registers no fonts.
            File[] fonts = new File(FONT_DIR).listFiles((dir, name) -> name.endsWith(".ttf"));
            for (String doc : docList) {
                ByteArrayOutputStream page = new ByteArrayOutputStream();
                PdfRendererBuilder builder = new PdfRendererBuilder();
                builder.useFastMode();
                builder.withHtmlContent(doc, null);
                // Fonts are registered on each builder because a builder renders only one
                // document.
                for (File font : fonts == null ? new File[0] : fonts) {
                    builder.useFont(font, "cjk");
                }
                // Each document is rendered fully into memory before being queued as a merge
                // source.
                builder.toStream(page);
                builder.run();
                merger.addSource(new ByteArrayInputStream(page.toByteArray()));
            }
            merger.setDestinationStream(os);
            // Merging uses main memory only, with no temporary files.
            merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
            return true;
        } catch (Exception e) {
            log.error("html生成pdf失败", e);
            return false;
        }
    }
}
