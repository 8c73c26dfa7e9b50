/*
 * Maps one row of the message_sales table to an entity holding a sales message's title, content,
 * type code, related data id and read status, plus sender and receiver ids and names. @TableField
 * binds each field to its column. Lombok's @Data supplies the accessors, equals, hashCode and
 * toString, and the setters return this for chaining.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.message;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 销售消息表
 */
@Data
@TableName("message_sales")
@Accessors(chain = true)
public class MessageSalesEntity extends BaseEntity {

    /**
     * Serialization version id, skipped as a column because it is static; note the sender id below
     * is an Integer while the receiver id is a String.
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
     * 数据id
     */
    @TableField("data_id")
    private String dataId;

    /**
     * 阅读状态
     */
    @TableField("view_status")
    private Integer viewStatus;

    /**
     * 发送者ID
     */
    @TableField("sender_id")
    private Integer senderId;

    /**
     * 发送者名称
     */
    @TableField("sender_name")
    private String senderName;

    /**
     * 接受者ID
     */
    @TableField("receiver_id")
    private String receiverId;

    /**
     * 接收者名称
     */
    @TableField("receiver_name")
    private String receiverName;

}
