package com.sellano.healthplatform.dfhmoduleframework.utils;

import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import kong.unirest.HttpResponse;
import kong.unirest.Unirest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP 调用工具类（基于 Unirest）
 */
public class HttpUtils {

    private static final Logger log = LoggerFactory.getLogger(HttpUtils.class);

    private HttpUtils() {
    }

    /**
     * GET 请求，返回响应体字符串（调用方按 JSON 解析）
     */
    public static String unirestGet(String url) {
        HttpResponse<String> response = Unirest.get(url)
                .header("Accept", "application/json")
                .asString();
        logFailure(url, response);
        return response.getBody();
    }

    /**
     * POST 请求，body 为 JSON 字符串，返回响应体字符串（调用方按 JSON 解析）
     */
    public static String unirestPost(String url, String body) {
        HttpResponse<String> response = Unirest.post(url)
                .header("Content-Type", "application/json;charset=UTF-8")
                .header("Accept", "application/json")
                .body(body)
                .asString();
        logFailure(url, response);
        return response.getBody();
    }

    /**
     * 读取指定 URL 的文件内容。The whole file is read into memory before the stream is returned,
     * so the connection is already released when the caller reads it.
     */
    public static InputStream getInputStream(String url) {
        HttpResponse<byte[]> response = Unirest.get(url).asBytes();
        if (!response.isSuccess() || response.getBody() == null) {
            log.error("读取文件失败 url={},status={}", url, response.getStatus());
            throw new CustomException("读取文件失败");
        }
        return new ByteArrayInputStream(response.getBody());
    }

    /**
     * 将输入流写入响应并关闭输入流
     */
    public static void writeFile(HttpServletResponse resp, InputStream inputStream) {
        try (InputStream in = inputStream) {
            OutputStream out = resp.getOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            log.error("写出文件失败", e);
            throw new CustomException("写出文件失败");
        }
    }

    /**
     * A non-2xx answer is logged but its body is still returned, because the remote service puts
     * its own code and message in the body.
     */
    private static void logFailure(String url, HttpResponse<String> response) {
        if (!response.isSuccess()) {
            log.warn("HTTP请求失败 url={},status={},body={}", url, response.getStatus(), response.getBody());
        }
    }
}
