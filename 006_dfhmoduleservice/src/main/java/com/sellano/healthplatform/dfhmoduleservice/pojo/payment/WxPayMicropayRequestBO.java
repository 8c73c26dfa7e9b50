/*
 * Holds the parameters of a WeChat Pay payment-code request as camel-case fields, and Lombok
 * generates the accessors, equals, hashCode and toString. The merchant key travels with the object
 * so it can be used for signing, but fastjson's serialize = false flag keeps it out of any JSON
 * that fastjson writes from this object.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.payment;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.io.Serializable;

/**
 * 微信付款码支付请求（字段按微信接口参数名转驼峰）
 */
@Data
public class WxPayMicropayRequestBO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 公众账号id
     */
    private String appid;

    /**
     * 商户号
     */
    private String mchId;

    /**
     * 子商户公众账号id
     */
    private String subAppid;

    /**
     * 子商户号
     */
    private String subMchId;

    /**
     * 随机字符串
     */
    private String nonceStr;

    /**
     * 商品描述
     */
    private String body;

    /**
     * 商户订单号
     */
    private String outTradeNo;

    /**
     * 订单金额（分）
     */
    private Integer totalFee;

    /**
     * 终端IP
     */
    private String spbillCreateIp;

    /**
     * 付款码
     */
    private String authCode;

    /**
     * 商户密钥，仅用于签名，不随请求发送
     */
    @JSONField(serialize = false)
    private String mchKey;
}
