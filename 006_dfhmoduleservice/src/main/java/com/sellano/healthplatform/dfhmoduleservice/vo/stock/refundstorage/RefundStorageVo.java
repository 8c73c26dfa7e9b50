/*
 * Carries one refund storage record for the API: the storage slip, the order and refund it came
 * from, the customer, the creator, and the refunded goods grouped by package. Lombok generates
 * getters, setters, equals, hashCode and toString, and the class holds no logic of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.stock.refundstorage;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Chained accessors make each generated setter return this, so a record can be built as new
 * RefundStorageVo().setViewId(...).setMoney(...).
 */
@Data
@Accessors(chain = true)
public class RefundStorageVo implements Serializable {

    /**
     * A fixed serial version keeps serialized records readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 业务的id
     */
    @ApiModelProperty("业务的id")
    private String viewId;

    /**
     * 入库单号
     */
    @ApiModelProperty("入库单号")
    private String storageCode;

    /**
     * 组织ID
     */
    @ApiModelProperty("组织ID")
    private String organizationId;

    /**
     * 金额
     */
    @ApiModelProperty("金额")
    private BigDecimal money;

    /**
     * 备注
     */
    @ApiModelProperty("备注")
    private String remarks;

    /**
     * 订单ID
     */
    @ApiModelProperty("订单ID")
    private Integer orderId;

    /**
     * 订单单号
     */
    @ApiModelProperty("订单单号")
    private String orderNo;

    /**
     * 退款单ID
     */
    @ApiModelProperty("退款单ID")
    private String refundId;

    /**
     * 退款单编号
     */
    @ApiModelProperty("退款单编号")
    private String refundFormNo;

    /**
     * 退款日期
     */
    @ApiModelProperty("退款日期")
    private Date refundTime;

    /**
     * 退款客户ID
     */
    @ApiModelProperty("退款客户ID")
    private Integer customerId;

    /**
     * 客户信息
     */
    @ApiModelProperty("客户信息")
    private String customerInfo;

    /**
     * 制单人的id
     */
    @ApiModelProperty("制单人的id")
    private Long creatorId;

    /**
     * 制单人的名称
     */
    @ApiModelProperty("制单人的名称")
    private String creatorName;

    /**
     * Nested list: each element is one package holding its own goods list, so reaching single
     * goods takes two levels of iteration.
     */
    @ApiModelProperty("关联套餐的商品")
    private List<RefundStorageGoodsListDto> packageGoodsList;

}
