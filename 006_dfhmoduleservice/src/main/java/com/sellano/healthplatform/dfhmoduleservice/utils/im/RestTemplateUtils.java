/*
 * Sends JSON bodies over HTTP POST with one shared RestTemplate configured once at class load.
 * Callers pass a fastjson object and a media type and receive the raw response body as a string.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.im;

import com.alibaba.fastjson.JSONObject;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

import java.nio.charset.StandardCharsets;

/**
 * http请求工具(腾讯IM服务端接口等)
 */
public class RestTemplateUtils {

    /**
     * One instance serves all calls; the static block configures it before any post runs.
     */
    private static final RestTemplate REST_TEMPLATE;

    static {
        SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
        // 10-second connect timeout and 30-second read timeout, in milliseconds.
        factory.setConnectTimeout(10000);
        factory.setReadTimeout(30000);
        REST_TEMPLATE = new RestTemplate(factory);
        // StringHttpMessageConverter defaults to ISO-8859-1, so without UTF-8 Chinese text in
        // request and response bodies would be mis-encoded.
        REST_TEMPLATE.getMessageConverters().stream()
                .filter(c -> c instanceof org.springframework.http.converter.StringHttpMessageConverter)
                .forEach(c -> ((org.springframework.http.converter.StringHttpMessageConverter) c).setDefaultCharset(StandardCharsets.UTF_8));
    }

    private RestTemplateUtils() {
    }

    /**
     * 以给定的Content-Type POST json, 返回响应体
     */
    public static String post(String url, JSONObject params, MediaType mediaType) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(mediaType);
        // A null params object is sent as the empty JSON object "{}".
        HttpEntity<String> entity = new HttpEntity<>(params == null ? "{}" : params.toJSONString(), headers);
        // With RestTemplate's default error handler, a 4xx or 5xx status throws instead of
        // returning a body.
        return REST_TEMPLATE.postForObject(url, entity, String.class);
    }
}
