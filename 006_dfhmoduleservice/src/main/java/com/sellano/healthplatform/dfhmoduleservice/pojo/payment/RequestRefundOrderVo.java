/*
 * Carries a refund request. Only payChannel and refundAmount are constrained, and only under Bean
 * Validation, so a request can pass with neither outTradeNo nor dealTradeNo set; refundAmount is
 * not compared with totalAmount here, nor checked to be positive.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.payment;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 退款参数
 */
@Data
public class RequestRefundOrderVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 应用编码
     */
    private String applyCode;

    /**
     * 商户编码
     */
    private String mchCode;

    /**
     * 支付渠道
     */
    @NotBlank(message = "支付渠道不能为空")
    private String payChannel;

    /**
     * 商户订单号
     */
    private String outTradeNo;

    /**
     * 平台交易号
     */
    private String dealTradeNo;

    /**
     * 订单金额
     */
    private BigDecimal totalAmount;

    /**
     * 退款金额
     */
    @NotNull(message = "退款金额不能为空")
    private BigDecimal refundAmount;

    /**
     * 退款结果通知地址
     */
    private String refundNotifyUrl;

    /**
     * 随机字符串
     */
    private String nonceStr;

    /**
     * 签名
     */
    private String sign;
}
