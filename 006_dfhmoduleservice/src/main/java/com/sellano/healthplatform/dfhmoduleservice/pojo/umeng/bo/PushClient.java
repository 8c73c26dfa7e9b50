/*
 * Sends a built notification to the push API as a signed JSON POST. The host comes from the
 * umeng.host property with any trailing slash removed, and send appends the fixed path. The
 * signature covers the URL without its query string plus the exact body text, and it is then
 * passed as the sign query parameter alongside that same body.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 友盟推送客户端: POST {umeng.host}/api/send?sign=..., sign为 MD5("POST" + url + 请求体 + appMasterSecret)
 */
@Component
public class PushClient {

    private static final Logger log = LoggerFactory.getLogger(PushClient.class);

    private static final String SEND_PATH = "/api/send";

    private final String host;

    public PushClient(@Value("${umeng.host}") String host) {
        this.host = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /**
     * 发送推送, 返回友盟的响应体(失败时响应体中ret为FAIL)
     */
    public String send(UmengNotification msg) {
        String url = host + SEND_PATH;
        // The body is serialized once and reused for both signing and sending, because the
        // signature only matches identical text.
        String postBody = msg.getPostBody();
        String sign = sign(url, postBody, msg.getAppMasterSecret());
        // Try-with-resources closes the response. Connection failures and the 30-second timeout
        // surface from send as unchecked exceptions of the HTTP library.
        try (HttpResponse response = HttpRequest.post(url + "?sign=" + sign)
                .header("Content-Type", "application/json")
                .body(postBody)
                .timeout(30000)
                .execute()) {
            String result = response.body();
            // A status outside 2xx is only logged, and the body is still returned.
            if (!response.isOk()) {
                log.warn("友盟推送返回状态码:{}, 响应:{}", response.getStatus(), result);
            }
            return result;
        }
    }

    /**
     * 请求签名
     */
    public static String sign(String url, String postBody, String appMasterSecret) {
        return SecureUtil.md5("POST" + url + postBody + appMasterSecret);
    }
}
