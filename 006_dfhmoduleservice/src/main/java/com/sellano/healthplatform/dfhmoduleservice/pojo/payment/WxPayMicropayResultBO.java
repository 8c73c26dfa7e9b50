/*
 * Carries the outcome of a payment-code request, all as strings. It holds the communication-level
 * code and message, the business result code, and the transaction type, order number and
 * completion time.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.payment;

import lombok.Data;

import java.io.Serializable;

/**
 * 微信付款码支付结果
 */
@Data
public class WxPayMicropayResultBO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 通信结果码
     */
    private String returnCode;

    /**
     * 通信结果描述
     */
    private String returnMsg;

    /**
     * 业务结果码
     */
    private String resultCode;

    /**
     * 交易类型
     */
    private String tradeType;

    /**
     * 微信支付订单号
     */
    private String transactionId;

    /**
     * 支付完成时间
     */
    private String timeEnd;
}
