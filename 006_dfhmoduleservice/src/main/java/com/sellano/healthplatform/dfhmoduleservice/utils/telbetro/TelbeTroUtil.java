/*
 * Publishes text to a GoEasy channel named by the user id by posting a form to the publish
 * endpoint on the configured host. Spring injects the host and app key into static fields, so
 * PushMessage depends on this component having been created first. The reply is reduced to a code
 * and a message, taken from the JSON body when present and otherwise from the HTTP status and the
 * raw body.
 */
package com.sellano.healthplatform.dfhmoduleservice.utils.telbetro;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleservice.pojo.telbetro.bo.TelbeTroBo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import java.util.HashMap;
import java.util.Map;

/**
 * GoEasy推送: 以用户id为channel, POST {goeasy.host}/publish(appkey、channel、content)
 */
@Component
public class TelbeTroUtil {

    private static final Logger log = LoggerFactory.getLogger(TelbeTroUtil.class);

    private static String host;

    private static String appKey;

    @Value("${goeasy.host}")
    public void setHost(String host) {
        // One trailing slash is dropped so the join yields host/publish rather than host//publish.
        TelbeTroUtil.host = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    @Value("${goeasy.appkey}")
    public void setAppKey(String appKey) {
        TelbeTroUtil.appKey = appKey;
    }

    /**
     * 向用户(channel)推送消息, 返回GoEasy的返回码与消息
     *
     * @param userId 接收人, 作为channel
     * @param body   推送内容
     */
    public static TelbeTroBo PushMessage(String userId, String body) {
        Map<String, Object> form = new HashMap<>(4);
        form.put("appkey", appKey);
        form.put("channel", userId);
        form.put("content", body);
        // try-with-resources closes the response after reading. The timeout is 30 seconds, and
        // network failures reach the caller because nothing is caught.
        try (HttpResponse response = HttpRequest.post(host + "/publish").form(form).timeout(30000).execute()) {
            String result = response.body();
            log.info("GoEasy推送 channel:{}, 响应:{}", userId, result);
            TelbeTroBo bo = new TelbeTroBo();
            // An empty body falls back to the HTTP status as the code and the raw text as the
            // message.
            JSONObject json = result == null || result.isEmpty() ? null : JSON.parseObject(result);
            if (json == null) {
                bo.setCode(response.getStatus());
                bo.setMsg(result);
                return bo;
            }
            // A body of {"code":200,"content":"ok"} gives code 200 and message ok. Without a code
            // field the HTTP status is used, and without content the msg field is read.
            bo.setCode(json.getInteger("code") == null ? response.getStatus() : json.getInteger("code"));
            bo.setMsg(json.containsKey("content") ? json.getString("content") : json.getString("msg"));
            return bo;
        }
    }
}
