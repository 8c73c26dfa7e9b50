/*
 * Downloads up to nine member avatars and draws them onto one 132-pixel white square, returning
 * the result as JPEG bytes. getCombinationOfHead fetches and decodes the images, then combine
 * computes a grid from the image count and scales each picture into a square cell. Images that
 * ImageIO cannot decode are dropped, so the layout follows the decoded count, not the URL count.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.im;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 群头像合成: 把成员头像(最多9个)按九宫格排在白底方图上
 */
public class HeadImageUtil {

    /**
     * 合成图边长
     */
    private static final int SIZE = 132;

    /**
     * 头像间距
     */
    private static final int GAP = 4;

    /**
     * Caps both how many URLs are fetched and the largest grid, which is 3 by 3.
     */
    private static final int MAX_COUNT = 9;

    private HeadImageUtil() {
    }

    /**
     * 下载头像并合成群头像, jpg格式
     *
     * @param urls 头像地址, 超过9个只取前9个
     */
    public static ByteArrayOutputStream getCombinationOfHead(List<String> urls) throws IOException {
        List<BufferedImage> images = new ArrayList<>();
        for (String url : urls.subList(0, Math.min(urls.size(), MAX_COUNT))) {
            // A failure to open or read any URL throws IOException and aborts the whole
            // composition.
            try (InputStream in = new URL(url).openStream()) {
                BufferedImage image = ImageIO.read(in);
                if (image != null) {
                    images.add(image);
                }
            }
        }
        return combine(images);
    }

    /**
     * 按个数排版: 1个居中大图, 2~4个每行2个, 5~9个每行3个; 最后一行不满时居中
     */
    static ByteArrayOutputStream combine(List<BufferedImage> images) throws IOException {
        // TYPE_INT_RGB has no alpha channel, which suits JPEG output.
        BufferedImage canvas = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = canvas.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setColor(Color.WHITE);
        // Filling white first gives the gaps and an empty image list a white background; with no
        // images the result is a plain white JPEG.
        g.fillRect(0, 0, SIZE, SIZE);
        int count = images.size();
        if (count > 0) {
            int columns = count == 1 ? 1 : (count <= 4 ? 2 : 3);
            // Ceiling division: 5 images in 3 columns gives 2 rows.
            int rows = (count + columns - 1) / columns;
            // Cell side leaves a GAP on both outer edges and between cells: 3 columns gives (132 -
            // 16) / 3 = 38; 1 image gives 124.
            int cell = (SIZE - GAP * (columns + 1)) / columns;
            // Centres the grid vertically; for 5 images, (132 - 76 - 4) / 2 = 26.
            int top = (SIZE - rows * cell - (rows - 1) * GAP) / 2;
            for (int i = 0; i < count; i++) {
                int row = i / columns;
                int col = i % columns;
                // Only the last row may hold fewer images; for 5 images, row 0 holds 3 and row 1
                // holds 2.
                int inRow = row == rows - 1 ? count - row * columns : columns;
                // Left offset is recomputed per row so a short last row is centred: 3 images in a
                // row start at 5, 2 images start at 26.
                int left = (SIZE - inRow * cell - (inRow - 1) * GAP) / 2;
                int x = left + col * (cell + GAP);
                int y = top + row * (cell + GAP);
                // Each avatar is scaled to cell by cell regardless of its aspect ratio, using the
                // bilinear hint set above.
                g.drawImage(images.get(i), x, y, cell, cell, null);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(canvas, "jpg", out);
        return out;
    }
}
