/*
 * Maps im_group_msg: one message in a group session. It keeps the local sequence number, the
 * session and group ids, the sender, the Tencent and client message ids, the time both as a number
 * and as text, the voice duration, content, type, file name, a status code and the sending
 * platform.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;

/**
 * Time is stored twice, as timeStamp and as msgTime, and nothing here keeps the two in step, so
 * writers must set both. Equality leaves out the BaseEntity fields.
 */
@TableName("im_group_msg")
@Data
public class ImGroupMsgEntity extends BaseEntity {

    /**
     * 消息序号
     */
    @TableField("msg_id")
    private Long msgId;

    /**
     * 会话id
     */
    @TableField("session_id")
    private Long sessionId;

    /**
     * 群组id
     */
    @TableField("group_id")
    private String groupId;

    /**
     * 发送方账号id
     */
    @TableField("sender_id")
    private Long senderId;

    /**
     * 腾讯消息序号
     */
    @TableField("api_msg_id")
    private String apiMsgId;

    /**
     * 客户端消息id
     */
    @TableField("client_msg_id")
    private String clientMsgId;

    /**
     * 消息时间戳
     */
    @TableField("time_stamp")
    private Long timeStamp;

    /**
     * 消息时间
     */
    @TableField("msg_time")
    private String msgTime;

    /**
     * 语音时长
     */
    @TableField("duration")
    private Integer duration;

    /**
     * 消息内容
     */
    @TableField("msg_content")
    private String msgContent;

    /**
     * 消息类型
     */
    @TableField("msg_type")
    private String msgType;

    /**
     * 文件名
     */
    @TableField("file_name")
    private String fileName;

    /**
     * 消息状态, 0正常 1撤回
     */
    @TableField("status")
    private Integer status;

    /**
     * 发送平台
     */
    @TableField("opt_platform")
    private String optPlatform;
}
