/*
 * Describes one IM message record. Every field, including timestamps, duration and message time,
 * is held as a String, so callers parse any number or date themselves. The record also links the
 * message to its session, group, sender and receiver accounts and a business id.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo;

import lombok.Data;

@Data
public class IMSingleMsgResultBO {

    /**
     * 消息id
     */
    private String id;

    /**
     * 腾讯消息序号
     */
    private String apiMsgId;

    /**
     * 消息时间戳
     */
    private String timeStamp;

    /**
     * 会话id
     */
    private String sessionId;

    /**
     * 客户端消息id
     */
    private String clientMsgId;

    /**
     * 消息时间
     */
    private String msgTime;

    /**
     * 语音时长
     */
    private String duration;

    /**
     * 消息内容
     */
    private String msgContent;

    /**
     * 消息类型
     */
    private String msgType;

    /**
     * 消息状态
     */
    private String status;

    /**
     * 文件名
     */
    private String fileName;

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 发送方sdk账号
     */
    private String sendSdkAccount;

    /**
     * 接收方sdk账号
     */
    private String receSdkAccount;

    /**
     * 业务id
     */
    private String appointmentId;

    /**
     * 发送方昵称
     */
    private String sendFromNick;

    /**
     * 业务编码
     */
    private String businessCode;
}
