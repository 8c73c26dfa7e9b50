/*
 * Base class for push messages. It holds one ordered rootJson that subclasses fill and getPostBody
 * serializes, plus the app master secret, which is used only for signing. Because the constructor
 * stores appkey first, appkey leads the serialized body. Subclasses implement
 * setPredefinedKeyValue and call setRootOrPolicyValue first; it puts root keys on rootJson and
 * policy keys into a policy object created on first use.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.bo;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 友盟推送消息的公共部分: 请求体根节点(appkey、timestamp、type、production_mode...)与policy节点,
 * 以及应用的appkey和master secret(签名用)
 */
public abstract class UmengNotification {

    /**
     * 根节点的键
     */
    protected static final Set<String> ROOT_KEYS = new HashSet<>(Arrays.asList(
            "appkey", "timestamp", "type", "device_tokens", "alias", "alias_type", "file_id", "filter",
            "production_mode", "feedback", "description", "mipush", "mi_activity"));

    /**
     * policy节点的键
     */
    protected static final Set<String> POLICY_KEYS = new HashSet<>(Arrays.asList(
            "start_time", "expire_time", "max_send_num"));

    /**
     * Ordered (true), so keys serialize in insertion order. The reference is final but the content
     * is mutable, and every subclass setter writes into this object.
     */
    protected final JSONObject rootJson = new JSONObject(true);

    /**
     * Kept apart from rootJson, so it is never part of the posted body.
     */
    protected final String appMasterSecret;

    protected UmengNotification(String appKey, String appMasterSecret) {
        this.appMasterSecret = appMasterSecret;
        rootJson.put("appkey", appKey);
    }

    /**
     * 按键名放到请求体对应节点, 不认识的键抛出IllegalArgumentException
     */
    public abstract boolean setPredefinedKeyValue(String key, Object value);

    /**
     * 根节点或policy节点的键, 处理了返回true
     */
    protected boolean setRootOrPolicyValue(String key, Object value) {
        if (ROOT_KEYS.contains(key)) {
            rootJson.put(key, value);
            return true;
        }
        if (POLICY_KEYS.contains(key)) {
            JSONObject policy = rootJson.getJSONObject("policy");
            if (policy == null) {
                policy = new JSONObject(true);
                rootJson.put("policy", policy);
            }
            policy.put(key, value);
            return true;
        }
        // false tells the subclass to try its own key sets next.
        return false;
    }

    /**
     * 测试模式, 只推送给测试设备
     */
    public void setTestMode() {
        // Stored as the strings "false" and "true", not as JSON booleans. The later of setTestMode
        // and setProductionMode wins.
        rootJson.put("production_mode", "false");
    }

    /**
     * 正式模式
     */
    public void setProductionMode() {
        rootJson.put("production_mode", "true");
    }

    /**
     * 发送消息描述
     */
    public void setDescription(String description) {
        rootJson.put("description", description);
    }

    public String getAppMasterSecret() {
        return appMasterSecret;
    }

    /**
     * 请求体json
     */
    public String getPostBody() {
        // Serializes the current state, so it reflects every write made so far and can be called
        // more than once.
        return rootJson.toJSONString();
    }
}
