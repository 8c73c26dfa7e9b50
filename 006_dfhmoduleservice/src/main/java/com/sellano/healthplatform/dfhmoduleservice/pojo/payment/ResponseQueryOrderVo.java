/*
 * Result of querying an order: communication and business outcome, the order's three numbers, the
 * amount dealt, the trade state and type, the payer's openid and the pay time. Its amount field is
 * dealAmount, whereas the payment notice names it totalAmount.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.payment;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 查单结果
 */
@Data
public class ResponseQueryOrderVo implements Serializable {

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
     * 业务结果描述
     */
    private String resultMsg;

    /**
     * 商户编码
     */
    private String mchCode;

    /**
     * 业务编码
     */
    private String serviceCode;

    /**
     * 商户订单号
     */
    private String outTradeNo;

    /**
     * 系统流水号
     */
    private String tradeNo;

    /**
     * 平台交易号
     */
    private String dealTradeNo;

    /**
     * 交易金额
     */
    private BigDecimal dealAmount;

    /**
     * 交易状态
     */
    private String tradeState;

    /**
     * 交易类型
     */
    private String tradeType;

    /**
     * 用户标识
     */
    private String openid;

    /**
     * 支付时间
     */
    private Date payTime;
}
