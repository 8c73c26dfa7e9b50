/*
 * Maps one row of im_group_msg_relation.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;

/**
 * Each row links one receiver id to one group message id, both stored as Long.
 */
@TableName("im_group_msg_relation")
@Data
public class ImGroupMsgRelationEntity extends BaseEntity {

    /**
     * 接收人id
     */
    @TableField("receiver_id")
    private Long receiverId;
    /**
     * 群消息id
     */
    @TableField("group_msg_id")
    private Long groupMsgId;


}
