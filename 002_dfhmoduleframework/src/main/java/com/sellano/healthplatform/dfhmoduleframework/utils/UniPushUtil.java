/*
 * Sends one push to a single device client id through the push service's REST API. Spring builds
 * the bean and init copies the injected settings into static fields; the static push then builds a
 * JSON request shaped by device type, gets a token from getToken and POSTs the request. The token
 * and its expiry are static state shared by every caller: getToken reuses or renews them under the
 * class lock, and a failed push clears them so the next call authenticates again. Until init has
 * run, the base URL, app id and credentials are null, so push must only be called after the bean
 * is built.
 */
package com.sellano.healthplatform.dfhmoduleframework.utils;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.base.UniPushDTO;

import javax.annotation.PostConstruct;

import kong.unirest.HttpResponse;
import kong.unirest.Unirest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * UniPush 消息推送（个推 RestAPI V2）：先以 appKey/masterSecret 鉴权取 token，再按 cid 单推。
 * 接口根地址、appId、appKey、masterSecret 取自配置 unipush.*
 */
@Component
public class UniPushUtil {

    private static final Logger log = LoggerFactory.getLogger(UniPushUtil.class);

    /**
     * 安卓设备类型，其余均按 iOS 推送
     */
    private static final int TYPE_ANDROID = 1;

    /**
     * The service reports success as code 0. Both push and getToken treat any other code, or a
     * blank body, as failure.
     */
    private static final int SUCCESS_CODE = 0;

    /**
     * token 到期前一分钟即重新鉴权
     */
    private static final long TOKEN_REFRESH_MARGIN = 60 * 1000L;

    /**
     * Unlike dfh.phoneWhitelist, these four placeholders have no default after a colon, so each of
     * them must be set.
     */
    @Value("${unipush.baseUrl}")
    private String baseUrl;

    @Value("${unipush.appId}")
    private String appId;

    @Value("${unipush.appKey}")
    private String appKey;

    @Value("${unipush.masterSecret}")
    private String masterSecret;

    /**
     * Static copies of the injected values, so the static push can reach them.
     */
    private static String pushBaseUrl;
    private static String pushAppId;
    private static String pushAppKey;
    private static String pushMasterSecret;

    /**
     * The cached token shared by all threads. It is read and written only inside the synchronized
     * getToken and clearToken.
     */
    private static String token;
    /**
     * This is expire_time from the auth reply. It is compared directly with
     * System.currentTimeMillis(), so it is used as epoch milliseconds; 0 means nothing is cached.
     */
    private static long tokenExpireTime;

    @PostConstruct
    public void init() {
        // The trailing slash is dropped because URLs are built with "/" + appId. A base of "base/"
        // would otherwise give "base//appId/...".
        UniPushUtil.pushBaseUrl = StrUtil.removeSuffix(baseUrl, "/");
        UniPushUtil.pushAppId = appId;
        UniPushUtil.pushAppKey = appKey;
        UniPushUtil.pushMasterSecret = masterSecret;
    }

    /**
     * 按 cid 单推一条消息。调用前 payload 与 body 已由调用方填好；
     * 安卓推通知栏消息（点击透传 payload），iOS 推透传消息并带 APNs 通知。
     * 推送失败抛出异常，由调用方记录
     */
    public static void push(UniPushDTO uniPushDTO) {
        JSONObject request = new JSONObject();
        // Each call gets a fresh random id, Hutool's UUID without dashes.
        request.put("request_id", IdUtil.simpleUUID());
        JSONObject audience = new JSONObject();
        JSONArray cids = new JSONArray();
        // The audience is an array that holds only this one cid.
        cids.add(uniPushDTO.getCid());
        audience.put("cid", cids);
        request.put("audience", audience);

        // Calling equals on Integer.valueOf avoids unboxing a null type. A null type, or any value
        // other than 1, takes the iOS branch.
        if (Integer.valueOf(TYPE_ANDROID).equals(uniPushDTO.getType())) {
            JSONObject notification = new JSONObject();
            notification.put("title", uniPushDTO.getTitle());
            notification.put("body", uniPushDTO.getBody());
            notification.put("click_type", "payload");
            notification.put("payload", uniPushDTO.getPayload());
            JSONObject pushMessage = new JSONObject();
            pushMessage.put("notification", notification);
            request.put("push_message", pushMessage);

            // 离线时走厂商通道，厂商通知不支持 payload，点击打开应用
            JSONObject upsNotification = new JSONObject();
            upsNotification.put("title", uniPushDTO.getTitle());
            upsNotification.put("body", uniPushDTO.getBody());
            upsNotification.put("click_type", "startapp");
            JSONObject ups = new JSONObject();
            ups.put("notification", upsNotification);
            JSONObject android = new JSONObject();
            android.put("ups", ups);
            JSONObject pushChannel = new JSONObject();
            pushChannel.put("android", android);
            request.put("push_channel", pushChannel);
        } else {
            // On iOS the online message carries only the payload as transmission. The title and
            // body travel only in the APNs alert below.
            JSONObject pushMessage = new JSONObject();
            pushMessage.put("transmission", uniPushDTO.getPayload());
            request.put("push_message", pushMessage);

            JSONObject alert = new JSONObject();
            alert.put("title", uniPushDTO.getTitle());
            alert.put("body", uniPushDTO.getBody());
            JSONObject aps = new JSONObject();
            aps.put("alert", alert);
            aps.put("content-available", 0);
            JSONObject ios = new JSONObject();
            ios.put("type", "notify");
            ios.put("payload", uniPushDTO.getPayload());
            ios.put("aps", aps);
            ios.put("auto_badge", "+1");
            JSONObject pushChannel = new JSONObject();
            pushChannel.put("ios", ios);
            request.put("push_channel", pushChannel);
        }

        // For example, base "b" and appId "a" give "b/a/push/single/cid".
        String url = pushBaseUrl + "/" + pushAppId + "/push/single/cid";
        log.info("UniPush推送 url={},入参={}", url, request.toJSONString());
        // getToken runs while the request is being built. An auth failure therefore throws before
        // any push is sent.
        HttpResponse<String> response = Unirest.post(url)
                .header("Content-Type", "application/json;charset=utf-8")
                .header("token", getToken())
                .body(request.toJSONString())
                .asString();
        log.info("UniPush推送 出参={}", response.getBody());
        // parse gives null for a blank body, which the check below treats as failure.
        JSONObject result = parse(response);
        if (result == null || result.getIntValue("code") != SUCCESS_CODE) {
            // The cached token may have been revoked, so the next push authenticates again.
            clearToken();
            throw new IllegalStateException("UniPush推送失败:" + response.getBody());
        }
    }

    /**
     * 获取鉴权 token，缓存至到期前一分钟。sign = sha256(appKey + timestamp + masterSecret)
     */
    private static synchronized String getToken() {
        // The cached token is reused while now < expire_time − 60 s. For example, with expire_time
        // 1,000,000 it is reused up to 939,999 ms, and any later call authenticates again. A blank
        // token always authenticates again.
        if (StrUtil.isNotBlank(token) && System.currentTimeMillis() < tokenExpireTime - TOKEN_REFRESH_MARGIN) {
            return token;
        }
        // One timestamp string, in milliseconds, goes into both the sign and the body, so the two
        // always match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        JSONObject request = new JSONObject();
        // The sign is SHA-256 in hex over appKey, timestamp and masterSecret joined with no
        // separator.
        request.put("sign", SecureUtil.sha256(pushAppKey + timestamp + pushMasterSecret));
        request.put("timestamp", timestamp);
        request.put("appkey", pushAppKey);
        HttpResponse<String> response = Unirest.post(pushBaseUrl + "/" + pushAppId + "/auth")
                .header("Content-Type", "application/json;charset=utf-8")
                .body(request.toJSONString())
                .asString();
        JSONObject result = parse(response);
        // data is checked too, because the token and expiry are read from it below.
        if (result == null || result.getIntValue("code") != SUCCESS_CODE || result.getJSONObject("data") == null) {
            throw new IllegalStateException("UniPush鉴权失败:" + response.getBody());
        }
        JSONObject data = result.getJSONObject("data");
        // The token and expiry are stored only after every check has passed, so a failed auth
        // leaves the cache as it was.
        token = data.getString("token");
        tokenExpireTime = data.getLongValue("expire_time");
        return token;
    }

    /**
     * This is synchronized on the class like getToken, so clearing cannot interleave with a
     * refresh in progress.
     */
    private static synchronized void clearToken() {
        token = null;
        tokenExpireTime = 0L;
    }

    private static JSONObject parse(HttpResponse<String> response) {
        // A blank body gives null, and both callers turn null into an IllegalStateException.
        if (StrUtil.isBlank(response.getBody())) {
            return null;
        }
        return JSONObject.parseObject(response.getBody());
    }
}
