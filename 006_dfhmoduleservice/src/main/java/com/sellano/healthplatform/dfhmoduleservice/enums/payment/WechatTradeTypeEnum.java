/*
 * Lists trade types with an integer code, a code string and a payment-method label. Codes resolve
 * through a static map with an UNKNOWN fallback, while code strings resolve to labels by a linear
 * scan.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.payment;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易类型枚举
 */
public enum WechatTradeTypeEnum {

    APP(1,"APP", "APP支付"),
    /**
     * The constant is spelled JSPAI but its code string is "JSAPI", so lookups by code string must
     * pass "JSAPI".
     */
    JSPAI(2,"JSAPI","小程序支付"),
    MWEB(3,"MWEB","微信手机网站支付"),
    NATIVE(4,"NATIVE","付款码支付"),
    JSGZHAPI(5,"JSGZHAPI","聚合支付"),
    MICROPAY(6,"MICROPAY","扫码枪支付"),
    TRANSFER(7,"TRANSFER","B2C转账"),
    BATCH_TRANSFER(8,"BATCH_TRANSFER","商户转账到零钱"),
    /**
     * Uses the two-argument constructor, so its payWayName stays null.
     */
    UNKNOWN(0,"UNKNOWN");

    private static Map<Integer, WechatTradeTypeEnum> valueMap = new HashMap<>();

    static {
        for (WechatTradeTypeEnum e : values()) {
            valueMap.put(e.value, e);
        }

    }

    private String display;
    private Integer value;
    private String payWayName;

    WechatTradeTypeEnum(Integer value, String display) {
        this.value = value;
        this.display = display;
    }
    WechatTradeTypeEnum(Integer value, String display,String payWayName) {
        this.value = value;
        this.display = display;
        this.payWayName = payWayName;
    }

    /**
     * Missing codes and null give UNKNOWN; e.g. 8 gives BATCH_TRANSFER and 9 gives UNKNOWN.
     */
    public static WechatTradeTypeEnum getByValue(Integer value) {
        WechatTradeTypeEnum result = valueMap.get(value);
        if (result == null) {
            return UNKNOWN;
        }
        return result;
    }

    /**
     * Returns null both when no code string matches and for "UNKNOWN", whose label is unset.
     * Unlike the Alipay lookup it never throws, and the match is case-sensitive.
     */
    public static String getPayWayNameByDisplay(String payType) {
        for (WechatTradeTypeEnum value : values()) {
            if (value.display.equals(payType))
                return value.payWayName;
        }
        return null;
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }
    public String getPayWayName(){
        return payWayName;
    }
}
