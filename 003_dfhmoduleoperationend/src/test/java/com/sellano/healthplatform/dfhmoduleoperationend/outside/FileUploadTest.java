/*
 * Uploads a small text file as multipart to the operation end and checks the answered address lies
 * under the configured storage endpoint and ends in .txt. It then fetches that address directly to
 * compare bytes, and asks the user end to download it as Base64. Each end's signed-in headers come
 * from SignedIn.headers.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.outside;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * File upload against the storage stand-in (stubs' OssHandler at aliyun.oss.endpoint): the file sent
 * to the operation end's upload job is stored, served back unauthenticated at the address the job
 * answers, and read back by the user end's download job.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FileUploadTest {

    @Autowired
    private TestRestTemplate rest;

    /**
     * The storage endpoint the answered URL must start with.
     */
    @Value("${aliyun.oss.endpoint}")
    private String endpoint;

    @Test
    void uploadedFileIsServedBackAtTheAnsweredAddress() {
        // The nanoTime suffix makes the content differ per run, so an object stored by an earlier
        // run cannot match.
        byte[] content = ("upload check " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // A ByteArrayResource has no filename by default; the override makes the part go out as a
        // named file, which the later .txt suffix check relies on.
        form.add("file", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return "note.txt";
            }
        });
        // The multipart content type is set after the signed-in headers; the form converter adds
        // the boundary.
        HttpHeaders headers = SignedIn.headers("operation_end", "{\"staffName\":\"上传测试\"}");
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        JSONObject answer = JSONObject.parseObject(
                rest.postForObject("/operation/file/uploadFile", new HttpEntity<>(form, headers), String.class));
        assertTrue(answer.getBoolean("success"), answer.toJSONString());
        String url = answer.getString("data");
        assertTrue(url.startsWith(endpoint + "/") && url.endsWith(".txt"), url);

        // The URL is absolute and sent without headers, so the bytes must be readable
        // unauthenticated.
        assertArrayEquals(content, rest.getForObject(url, byte[].class));

        HttpHeaders user = SignedIn.headers("user_end", "{\"staffName\":\"下载测试\"}");
        // The URL is passed as a URI variable, so it is encoded into the query rather than
        // concatenated.
        JSONObject download = JSONObject.parseObject(rest.postForObject(
                "/user/file/downloadImageAsBase64?ossObjectName={url}", new HttpEntity<>(user), String.class, url));
        assertEquals(Base64.getEncoder().encodeToString(content), download.getString("data"), download.toJSONString());
    }
}
