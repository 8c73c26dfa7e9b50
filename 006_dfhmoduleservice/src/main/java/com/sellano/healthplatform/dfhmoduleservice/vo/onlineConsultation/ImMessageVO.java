/*
 * Holds one chat message from an online consultation as a plain value object: the session, sender
 * and receiver, content, type, time and status. Lombok's @Data generates the accessors, equals,
 * hashCode and toString. The Swagger annotations describe the fields in the generated API docs,
 * and the class has no logic of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Sender and receiver appear twice, once as Long ids and once as String user ids paired with an
 * app code, and time appears as both msgTime and timeStamp; nothing here keeps the two forms in
 * step.
 */
@Data
@ApiModel(value = "聊天记录", description = "聊天记录")
public class ImMessageVO {
    /**
     * session_id
     */
    @ApiModelProperty("session_id")
    private Long sessionId;

    /**
     * 发送者Id
     */
    @ApiModelProperty("发送者Id")
    private Long senderId;

    /**
     * 接收者Id
     */
    @ApiModelProperty("接收者Id")
    private Long receiverId;

    /**
     * 消息内容
     */
    @ApiModelProperty("消息内容")
    private String message;

    /**
     * 消息类型
     */
    @ApiModelProperty("消息类型")
    private String msgType;

    /**
     * 消息发送时间
     */
    @ApiModelProperty("消息发送时间")
    private String msgTime;

    /**
     * 语音时长
     */
    @ApiModelProperty("语音时长")
    private Integer duration;

    /**
     * 发送者身份
     */
    @ApiModelProperty("发送者身份")
    private String sendAppCode;

    /**
     * 发送者id
     */
    @ApiModelProperty("发送者id")
    private String sendUserId;

    /**
     * 接收者身份
     */
    @ApiModelProperty("接收者身份")
    private String receiveAppCode;

    /**
     * 接收者id
     */
    @ApiModelProperty("接收者id")
    private String receiveUserId;

    /**
     * time_stamp
     */
    @ApiModelProperty("time_stamp")
    private Long timeStamp;

    /**
     * status
     */
    @ApiModelProperty("status")
    private Integer status;

    /**
     * msg_id
     */
    @ApiModelProperty("msg_id")
    private Long msgId;

    /**
     * 文件名称
     */
    private String fileName;
}
