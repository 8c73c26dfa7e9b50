/*
 * Payment result notice, with separate communication and business result codes plus error details.
 * It carries three order numbers: the merchant's outTradeNo, the system serial tradeNo and the
 * platform dealTradeNo, which is the number PayCreateOrderBO gives the channels as their order
 * number.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.payment;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 支付结果通知
 */
@Data
public class ResponseNotifyRestVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 错误码
     */
    private String errCode;

    /**
     * 错误描述
     */
    private String errCodeDes;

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
     * 应用id
     */
    private String applyId;

    /**
     * 支付渠道
     */
    private String payChannel;

    /**
     * 业务编码
     */
    private String serviceCode;

    /**
     * 商户编码
     */
    private String mchCode;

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
     * 订单金额
     */
    private BigDecimal totalAmount;

    /**
     * 支付时间
     */
    private Date payTime;

    /**
     * 签名
     */
    private String sign;
}
