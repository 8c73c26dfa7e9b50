/*
 * Bundles a payment request for one order within an organization: the payment type, a list of
 * payment items, and an amount of points.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 收账单
 */
@Data
@ApiModel(value = "支付订单入参", description = "支付订单入参")
public class PayOrderDTO  implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long orderId;

    private Long organizationId;

    @ApiModelProperty(value = "支付类型 1 费用支付 2 积分兑换 3 整单支付")
    private Integer payType;

    /**
     * Each item carries its own amount and channel code, so one order can be paid through several
     * channels.
     */
    private List<PayOrderItemDTO> payOrderItemDTOList;

    private Long point;



}
