/*
 * Builds the iOS part of a push request on UmengNotification's rootJson. After root and policy
 * keys, only the aps keys are accepted; they go into payload.aps, which is created on first use,
 * and anything else throws IllegalArgumentException. Custom fields skip this check and sit
 * directly in payload next to aps.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 友盟iOS推送消息: payload.aps(alert、badge、sound、content-available)与自定义字段
 */
public abstract class IOSNotification extends UmengNotification {

    /**
     * payload.aps节点的键
     */
    protected static final Set<String> APS_KEYS = new HashSet<>(Arrays.asList(
            "alert", "badge", "sound", "content-available", "category"));

    protected IOSNotification(String appKey, String appMasterSecret) {
        super(appKey, appMasterSecret);
    }

    @Override
    public boolean setPredefinedKeyValue(String key, Object value) {
        if (setRootOrPolicyValue(key, value)) {
            return true;
        }
        // Unlike the Android router, no key here is stored directly in payload; every predefined
        // payload key goes under aps.
        if (APS_KEYS.contains(key)) {
            JSONObject aps = payload().getJSONObject("aps");
            if (aps == null) {
                aps = new JSONObject(true);
                payload().put("aps", aps);
            }
            aps.put(key, value);
            return true;
        }
        throw new IllegalArgumentException("Unknown key: " + key);
    }

    protected JSONObject payload() {
        JSONObject payload = rootJson.getJSONObject("payload");
        if (payload == null) {
            payload = new JSONObject(true);
            rootJson.put("payload", payload);
        }
        return payload;
    }

    /**
     * 自定义字段, 放在payload下与aps同级
     */
    public void setCustomizedField(String key, String value) {
        // No key check is done here, so a key named aps would replace the whole aps object built
        // by the other setters.
        payload().put(key, value);
    }

    public void setBadge(int badge) {
        // The int is boxed, so badge serializes as a JSON number rather than a string.
        setPredefinedKeyValue("badge", badge);
    }

    public void setSound(String sound) {
        setPredefinedKeyValue("sound", sound);
    }

    /**
     * 静默推送
     */
    public void setContentAvailable(int contentAvailable) {
        // The hyphenated key must match the APS_KEYS entry exactly, or the router throws.
        setPredefinedKeyValue("content-available", contentAvailable);
    }
}
