/*
 * Maps one row of message_send_config, which stores, per message type, the sending node, the form
 * of sending, a title and a receiving-client code. Lombok generates the accessors, and its chained
 * setters let a whole configuration be filled in one expression.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.message;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 消息发送设置实体类
 **/
@Data
@TableName("message_send_config")
@Accessors(chain = true)
public class MessageSendConfigEntity extends BaseEntity {

    /**
     * Static serialization version id; being static, it is not treated as a table column.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 消息类型
     */
    @TableField("message_type")
    private Integer messageType;

    /**
     * 发送节点
     */
    @TableField("send_node")
    private String sendNode;

    /**
     * 发送消息的形式
     */
    @TableField("seng_msg_type")
    private String sengMsgType;

    /**
     * 消息标题
     */
    @TableField("msg_title")
    private String msgTitle;

    /**
     * 消息接收方
     */
    @TableField("msg_receive_client")
    private Integer msgReceiveClient;

}
