/*
 * Holds one merchant's payment channel settings as plain Lombok properties. mchPublicKey is
 * shared: its own comment says it carries either the merchant key or the Alipay public key, so its
 * meaning depends on which channel the object belongs to.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.payment;

import lombok.Data;

import java.io.Serializable;

/**
 * 支付渠道参数
 */
@Data
public class WxPayParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 应用id
     */
    private String appId;

    /**
     * 商户号
     */
    private String mchAccount;

    /**
     * 子商户应用id
     */
    private String subAppId;

    /**
     * 子商户号
     */
    private String subMchId;

    /**
     * 商户密钥/支付宝公钥
     */
    private String mchPublicKey;

    /**
     * 应用私钥
     */
    private String appPrivateKey;

    /**
     * 应用授权令牌
     */
    private String appAuthToken;

    /**
     * 证书路径
     */
    private String keyPath;

    /**
     * 服务商id
     */
    private String sysServiceProviderId;
}
