/*
 * One message from a history query. It holds the message, business, business code and group ids;
 * the sender, receiver, third-party sdk account and sender nickname; the type and content; an
 * attached file's address and name; and a voice duration. sendTime is text, so only the Long
 * timeStamp gives a numeric time to order messages by.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMSingleMsgResultVO {

    /**
     * 消息id
     */
    private String msgId;

    /**
     * 业务id
     */
    private String appointmentId;

    /**
     * 业务编码
     */
    private String businessCode;

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 发送方
     */
    private String sender;

    /**
     * 接收方
     */
    private String receiver;

    /**
     * 第三方sdk账号
     */
    private String thirdSdkAccount;

    /**
     * 发送方昵称
     */
    private String fromNick;

    /**
     * 消息类型
     */
    private String msgType;

    /**
     * 消息内容
     */
    private String msgContent;

    /**
     * 文件地址
     */
    private String fileUrl;

    /**
     * 文件名
     */
    private String fileName;

    /**
     * 语音时长
     */
    private Integer duration;

    /**
     * 发送时间
     */
    private String sendTime;

    /**
     * 消息时间戳
     */
    private Long timeStamp;
}
