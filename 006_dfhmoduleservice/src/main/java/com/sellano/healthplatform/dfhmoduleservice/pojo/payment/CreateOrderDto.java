/*
 * Carries a request to place a payment order. serviceCode, outTradeNo, payChannel, payType and
 * productInfo must be non-blank and both amounts non-null, but only when the object is checked by
 * Bean Validation, for example under @Valid, and nothing checks that amounts are positive.
 * PayCreateOrderBO reads it: WeChat gets actuallyAmount, Alipay gets totalAmount, and applyCode is
 * used when present, otherwise mchCode.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.payment;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 下单参数
 */
@Data
public class CreateOrderDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 业务编码
     */
    @NotBlank(message = "业务编码不能为空")
    private String serviceCode;

    /**
     * 商户编码
     */
    private String mchCode;

    /**
     * 应用编码
     */
    private String applyCode;

    /**
     * 商户订单号
     */
    @NotBlank(message = "商户订单号不能为空")
    private String outTradeNo;

    /**
     * 订单金额
     */
    @NotNull(message = "订单金额不能为空")
    private BigDecimal totalAmount;

    /**
     * 实付金额
     */
    @NotNull(message = "实付金额不能为空")
    private BigDecimal actuallyAmount;

    /**
     * 支付渠道
     */
    @NotBlank(message = "支付渠道不能为空")
    private String payChannel;

    /**
     * 支付类型
     */
    @NotBlank(message = "支付类型不能为空")
    private String payType;

    /**
     * 付款码
     */
    private String authCode;

    /**
     * 随机字符串
     */
    private String nonceStr;

    /**
     * 商品描述
     */
    @NotBlank(message = "商品描述不能为空")
    private String productInfo;

    /**
     * 支付完成跳转页面
     */
    private String pageUrl;

    /**
     * 支付结果通知地址
     */
    private String payNotifyUrl;

    /**
     * 用户标识
     */
    private String userSign;

    /**
     * 签名
     */
    private String sign;
}
