package com.sellano.healthplatform.dfhmoduleframework.base;

import java.io.Serializable;

import lombok.Data;

/**
 * One UniPush message to one device. The sender fills cid, type, title and message; UniPushService
 * builds payload and body from message before UniPushUtil sends it.
 */
@Data
public class UniPushDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 设备cid
     */
    private String cid;

    /**
     * 设备类型 1：安卓 2：iOS
     */
    private Integer type;

    /**
     * 通知标题
     */
    private String title;

    /**
     * 原始消息内容（JSON字符串）
     */
    private String message;

    /**
     * 通知栏内容
     */
    private String body;

    /**
     * 透传内容
     */
    private String payload;
}
