/*
 * Maps rows of green_way_order_records, each holding a status and a remark for one green-way
 * order.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.greenway;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * <p>
 * 绿通订单操作记录表
 * </p>
 */
@Data
@TableName("green_way_order_records")
public class GwoRecordsEntity extends BaseEntity {

    /**
     * Holds the id of the GwOrderEntity row this record belongs to; this entity declares no
     * foreign key.
     */
    @TableField("green_way_order_id")
    @ApiModelProperty(value = "绿通订单ID",position = 2)
    private Long greenWayOrderId;

    @TableField("status_remarks")
    @ApiModelProperty(value = "状态说明",position = 3)
    private String statusRemarks;

    @TableField("status")
    @ApiModelProperty(value = "状态",position = 4)
    private Integer status;

}
