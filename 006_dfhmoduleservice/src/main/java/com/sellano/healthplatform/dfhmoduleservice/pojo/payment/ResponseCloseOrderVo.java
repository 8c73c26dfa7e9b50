/*
 * Result of closing an order, with the code and text of the outcome plus the merchant and system
 * numbers of the order.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.payment;

import lombok.Data;

import java.io.Serializable;

/**
 * 关单结果
 */
@Data
public class ResponseCloseOrderVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 结果码
     */
    private String resultCode;

    /**
     * 结果描述
     */
    private String resultMsg;

    /**
     * 商户订单号
     */
    private String outTradeNo;

    /**
     * 系统流水号
     */
    private String tradeNo;
}
