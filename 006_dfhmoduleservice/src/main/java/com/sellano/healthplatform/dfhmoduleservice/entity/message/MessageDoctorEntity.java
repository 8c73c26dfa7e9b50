/*
 * Maps one notification row in message_doctor addressed to a doctor. It declares the same fields
 * as the customer message entity, so both can be filled the same way, but they live in separate
 * tables.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.message;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 医生消息表
 */
@Data
@TableName("message_doctor")
@Accessors(chain = true)
public class MessageDoctorEntity extends BaseEntity {

    /**
     * viewStatus is 1 unread and 2 read; being an Integer, it stays null on a new instance until
     * it is set.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 消息标题
     */
    @TableField("message_title")
    private String messageTitle;

    /**
     * 消息内容
     */
    @TableField("message_content")
    private String messageContent;

    /**
     * 消息类型
     */
    @TableField("message_type")
    private Integer messageType;

    /**
     * 与消息相关的数据id
     */
    @TableField("data_id")
    private String dataId;

    /**
     * 查看状态：1未读 2已读
     */
    @TableField("view_status")
    private Integer viewStatus;

    /**
     * 接收者id
     */
    @TableField("receiver_id")
    private Long receiverId;

    /**
     * 接收者姓名
     */
    @TableField("receiver_name")
    private String receiverName;
}
