/*
 * Maps green_way_order_communicate: each row is one communication note on the order named by
 * greenWayOrderId. Both columns are named explicitly, no id is declared here, and equality ignores
 * the inherited fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.greenway;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 绿通订单沟通记录
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("green_way_order_communicate")
public class GwoCommunicateEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 绿通订单id
     */
    @TableField("green_way_order_id")
    private Long greenWayOrderId;

    /**
     * 沟通内容
     */
    @TableField("content")
    private String content;
}
