/*
 * Represents one payment line: an amount, a channel code, and external-number and
 * authorization-code strings.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 收账单支付项
 */
@Data
@ApiModel(value = "支付项", description = "支付项")
public class PayOrderItemDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * BigDecimal keeps the amount exact in decimal, avoiding binary floating-point rounding.
     */
    private BigDecimal price;

    @ApiModelProperty(value = "7现金 2微信 3支付宝 8POS  9美团  10 抖音")
    private Integer payCode;

    private String outNo;

    private String authCode;

}
