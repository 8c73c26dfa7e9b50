/*
 * Input for a push to a single Android target. The snake_case field names equal the keys
 * AndroidNotification lists in CHANNEL_KEYS, so each can be handed to setPredefinedKeyValue under
 * its own field name. ticker, title, text and custom match BODY_KEYS the same way, and the string
 * pairs in extra fit setExtraField.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.android;

import java.util.Map;
import lombok.Data;

@Data
public class AndroidUnicastReqVO {

    /**
     * 业务编码
     */
    private String busiCode;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 设备token
     */
    private String deviceTokens;

    /**
     * 通知栏提示
     */
    private String ticker;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String text;

    /**
     * 自定义内容
     */
    private String custom;

    /**
     * 静默推送标识, 非空时发送透传消息
     */
    private String silence;

    /**
     * 扩展字段
     */
    private Map<String,String> extra;

    /**
     * 厂商通道打开的activity
     */
    private String channel_activity;

    /**
     * 小米通道id
     */
    private String xiaomi_channel_id;

    /**
     * vivo消息分类
     */
    private String vivo_category;

    /**
     * oppo通道id
     */
    private String oppo_channel_id;

    /**
     * 主activity
     */
    private String main_activity;

    /**
     * 华为通道重要级别
     */
    private String huawei_channel_importance;

    /**
     * 华为消息分类
     */
    private String huawei_channel_category;

    /**
     * fcm通道
     */
    private String channel_fcm;
}
