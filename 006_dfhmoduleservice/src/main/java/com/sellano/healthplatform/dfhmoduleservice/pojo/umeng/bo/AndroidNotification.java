/*
 * Builds the Android part of a push request on UmengNotification's shared rootJson.
 * setPredefinedKeyValue routes each key by name: root and policy keys first through the parent,
 * then display_type into payload, body keys into payload.body, and vendor channel keys into a
 * top-level channel_properties object. Each nested object is created on first use. The typed
 * setters all go through that router, only setExtraField writes straight into payload.extra, and
 * unknown keys throw IllegalArgumentException.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 友盟安卓推送消息: payload(display_type、body、extra)与厂商通道参数(channel_properties)
 */
public abstract class AndroidNotification extends UmengNotification {

    /**
     * payload节点的键
     */
    protected static final Set<String> PAYLOAD_KEYS = new HashSet<>(Arrays.asList("display_type"));

    /**
     * payload.body节点的键
     */
    protected static final Set<String> BODY_KEYS = new HashSet<>(Arrays.asList(
            "ticker", "title", "text", "builder_id", "icon", "largeIcon", "img", "play_vibrate", "play_lights",
            "play_sound", "sound", "after_open", "url", "activity", "custom"));

    /**
     * channel_properties节点(厂商通道)的键
     */
    protected static final Set<String> CHANNEL_KEYS = new HashSet<>(Arrays.asList(
            "channel_activity", "xiaomi_channel_id", "vivo_category", "oppo_channel_id", "main_activity",
            "huawei_channel_importance", "huawei_channel_category", "channel_fcm"));

    /**
     * 消息类型: NOTIFICATION通知(显示在状态栏, 点击打开), MESSAGE透传消息(不显示)
     */
    public enum DisplayType {
        NOTIFICATION("notification"),
        MESSAGE("message");

        private final String value;

        DisplayType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    protected AndroidNotification(String appKey, String appMasterSecret) {
        super(appKey, appMasterSecret);
    }

    @Override
    public boolean setPredefinedKeyValue(String key, Object value) {
        // Root and policy keys are tried first. None of the sets here overlap with those, so this
        // order matters only if a key is ever added to both.
        if (setRootOrPolicyValue(key, value)) {
            return true;
        }
        if (PAYLOAD_KEYS.contains(key)) {
            payload().put(key, value);
        } else if (BODY_KEYS.contains(key)) {
            JSONObject body = payload().getJSONObject("body");
            if (body == null) {
                // Created lazily as an ordered JSONObject (true keeps insertion order), so body
                // keys serialize in the order they were set.
                body = new JSONObject(true);
                payload().put("body", body);
            }
            body.put(key, value);
        } else if (CHANNEL_KEYS.contains(key)) {
            // channel_properties sits at the root beside payload, not inside it.
            JSONObject channel = rootJson.getJSONObject("channel_properties");
            if (channel == null) {
                channel = new JSONObject(true);
                rootJson.put("channel_properties", channel);
            }
            channel.put(key, value);
        } else {
            // An unknown key is rejected with this unchecked exception instead of being dropped
            // silently. Each typed setter below inherits this check.
            throw new IllegalArgumentException("Unknown key: " + key);
        }
        return true;
    }

    /**
     * Returns rootJson's payload object, first adding an empty ordered one if it is absent. Every
     * payload writer comes through here, so they all share one instance.
     */
    protected JSONObject payload() {
        JSONObject payload = rootJson.getJSONObject("payload");
        if (payload == null) {
            payload = new JSONObject(true);
            rootJson.put("payload", payload);
        }
        return payload;
    }

    /**
     * 自定义的key-value, 放在payload.extra
     */
    public void setExtraField(String key, String value) {
        // extra bypasses setPredefinedKeyValue, so any key is accepted, and setting a key again
        // overwrites its value.
        JSONObject extra = payload().getJSONObject("extra");
        if (extra == null) {
            extra = new JSONObject(true);
            payload().put("extra", extra);
        }
        extra.put(key, value);
    }

    public void setDisplayType(DisplayType displayType) {
        // Sends the enum's lower-case wire value, so MESSAGE becomes "message". A null displayType
        // throws NullPointerException.
        setPredefinedKeyValue("display_type", displayType.getValue());
    }

    public void setTicker(String ticker) {
        setPredefinedKeyValue("ticker", ticker);
    }

    public void setTitle(String title) {
        setPredefinedKeyValue("title", title);
    }

    public void setText(String text) {
        setPredefinedKeyValue("text", text);
    }

    /**
     * 自定义内容, 点击通知后打开自定义行为
     */
    public void setCustomField(String custom) {
        // after_open is forced to go_custom so that the custom value drives what happens on open.
        // Calling this replaces any after_open set earlier.
        setPredefinedKeyValue("after_open", "go_custom");
        setPredefinedKeyValue("custom", custom);
    }

    /**
     * 是否只走厂商通道
     */
    public void setMinPush(Boolean mipush) {
        // mipush is one of the parent's root keys, so it lands on rootJson rather than in payload.
        setPredefinedKeyValue("mipush", mipush);
    }

    /**
     * 厂商通道打开的Activity
     */
    public void setMiActivity(String activity) {
        // Like mipush, mi_activity is a root key handled by the parent, not a channel_properties
        // key.
        setPredefinedKeyValue("mi_activity", activity);
    }
}
