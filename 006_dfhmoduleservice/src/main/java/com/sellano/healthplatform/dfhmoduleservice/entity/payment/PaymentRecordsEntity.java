/*
 * Maps rows of the payment_records table to a mutable bean through MyBatis-Plus, with Lombok
 * generating getters and setters and Swagger annotations describing each field for the API docs. A
 * row links an order number, and a refund number once a refund exists, to a service code, an
 * operation result, a remark, a status code and create and update times.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.payment;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 功能描述：PaymentRecordsEntity对象
 * </p>
 */
@Getter
@Setter
@TableName("payment_records")
@ApiModel(value = "PaymentRecordsEntity对象", description = "支付记录表")
public class PaymentRecordsEntity implements Serializable {

    /**
     * Fixed at 1 so serialized instances stay readable while the field layout changes compatibly;
     * changing it breaks reading of previously serialized objects.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this auto-increment key on insert, so it stays null until then.
     */
    @ApiModelProperty(value = "主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     *  订单号
     */
    @ApiModelProperty(value = "订单号")
    private String outTradeNo;

    /**
     *  服务编号
     */
    @ApiModelProperty(value = "服务编号")
    private String serviceCode;

    /**
     *  操作结果
     */
    @ApiModelProperty(value = "操作结果")
    private Integer results;

    /**
     * 操作备注
     */
    @ApiModelProperty(value = "操作备注")
    private String remark;

    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    /**
     * 更新时间
     */
    @ApiModelProperty(value = "更新时间")
    private Date updateTime;

    /**
     * 状态 0未知,1未支付,2支付完成,3取消,4退款,5回调中,6回调成功,7回调失败
     */
    @ApiModelProperty(value = "状态 0未知,1未支付,2支付完成,3取消,4退款,5回调中,6回调成功,7回调失败")
    private Integer status;

    /**
     * 退款号
     */
    @ApiModelProperty(value = "退款号")
    private String outRefundNo;
}
