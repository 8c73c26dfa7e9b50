/*
 * Refund result notice: outcome and error codes, channel, service and merchant codes, the order's
 * merchant and platform numbers, the refund's platform and merchant numbers, two amounts, the
 * refund time, extra data and a signature. totalAmount holds a refund amount per its comment,
 * while refundMoney holds the amount of this one refund.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.payment;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 退款结果通知
 */
@Data
public class ResponseRefundNotifyRestVo implements Serializable {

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
     * 错误码
     */
    private String errCode;

    /**
     * 错误描述
     */
    private String errCodeDes;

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
     * 平台交易号
     */
    private String dealTradeNo;

    /**
     * 退款流水号
     */
    private String refundNo;

    /**
     * 商户退款单号
     */
    private String outRefundNo;

    /**
     * 退款金额
     */
    private BigDecimal totalAmount;

    /**
     * 本次退款金额
     */
    private BigDecimal refundMoney;

    /**
     * 应用id
     */
    private String applyId;

    /**
     * 退款时间
     */
    private Date refundTime;

    /**
     * 附加数据
     */
    private String attach;

    /**
     * 备注
     */
    private String remake;

    /**
     * 签名
     */
    private String sign;
}
