/*
 * Uploads bytes through four user-end endpoints and downloads each returned address to check that
 * the same bytes come back. It also checks that a missing file part is refused. It stores a base64
 * PNG given as a data URL and checks its bytes and content type. Finally it combines two generated
 * PNGs and checks the size of the result and one pixel.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end, files against the storage stand-in (stubs' OssHandler): /user/file/uploadFile, uploadVideo,
 * /user/common/uploadFile, uploadPartETag (each stored and served back at the answered address; once without the
 * file part), /user/file/uploadBase64Image (a data URL), combineImages (the opaque overlay drawn over the whole background).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class UserFileTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Every address returned by an upload is expected to start with this endpoint.
     */
    @Value("${aliyun.oss.endpoint}")
    private String endpoint;

    @Test
    void filesAndImagesAreStoredAndServedBack() throws IOException {
        UserCalls user = new UserCalls(rest, jdbc);
        try {
            // All four paths take a part named "file" and are checked the same way.
            for (String path : new String[] {"/user/file/uploadFile", "/user/file/uploadVideo", "/user/common/uploadFile", "/user/common/uploadPartETag"}) {
                // The path and the clock are put into the content, so each upload differs and a
                // match proves that this very file came back.
                byte[] content = (path + " " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
                String url = (String) ok(user.upload(path, "file", "note.txt", content));
                // The returned address keeps the ".txt" extension of the uploaded filename.
                assertTrue(url.startsWith(endpoint + "/") && url.endsWith(".txt"), url);
                assertArrayEquals(content, rest.getForObject(url, byte[].class));
            }
            // Sending the bytes under the part name "other" leaves "file" missing, and Spring's
            // message for that is passed back in msg.
            assertEquals("Required request part 'file' is not present", user.upload("/user/file/uploadFile", "other", "note.txt", new byte[] {1}).getString("msg"));

            // Builds a 6×4 PNG in opaque red, encoded as base64 with no data-URL prefix.
            String background = png(6, 4, 0xFFFF0000);
            JSONObject base64 = new JSONObject();
            // This endpoint takes a data URL, so the media-type prefix is added here.
            base64.put("base64Image", "data:image/png;base64," + background);
            String stored = (String) ok(user.post("/user/file/uploadBase64Image", base64));
            // The stored file holds exactly the decoded PNG bytes, served back as image/png.
            assertArrayEquals(Base64.getDecoder().decode(background), rest.getForObject(stored, byte[].class));
            assertEquals("image/png", String.valueOf(rest.getForEntity(stored, byte[].class).getHeaders().getContentType()));

            JSONObject combine = new JSONObject();
            // The combine endpoint takes plain base64 without a prefix; the overlay is 2×2 in
            // opaque blue.
            combine.put("backgroundImageBase64", background);
            combine.put("overlayImageBase64", png(2, 2, 0xFF0000FF));
            combine.put("outputFormat", "png");
            String combined = (String) ok(user.post("/user/file/combineImages", combine));
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(rest.getForObject(combined, byte[].class)));
            // The result keeps the background's 6×4 size.
            assertEquals(6, image.getWidth());
            assertEquals(4, image.getHeight());
            // Pixel (5,3) is the bottom-right corner, far outside a 2×2 overlay drawn at its own
            // size, so a blue pixel there shows the overlay was stretched over the whole
            // background.
            assertEquals(0xFF0000FF, image.getRGB(5, 3));
        } finally {
            user.remove();
        }
    }

    /**
     * Fills every pixel of an ARGB image with one colour, writes it as PNG and returns the bytes
     * as base64 without a prefix.
     */
    private static String png(int width, int height, int argb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
