/*
 * Lists trade types, each with an integer code, an upper-case code string and a payment-method
 * label, and turns a code string into its label by scanning every constant; no lookup map is kept.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.payment;

import java.util.stream.Stream;

/**
 * 交易类型枚举
 */
public enum  AliPayTradeTypeEnum {

    APP(1,"APP","APP支付"),
    PAGE(2,"PAGE","电脑网站支付"),
    WAP(3,"WAP","手机网站支付"),
    F2FPRECREATE(4,"F2FPRECREATE","当面付-扫码-支付"),
    F2FPAY(5,"F2FPAY","当面付-条码-支付"),
    JSAPI(6,"JSAPI","小程序支付"),
    TRANSFER(7,"TRANSFER","B2C转账"),
    UNKNOWN(0,"UNKNOWN","无效支付宝交易方式枚举编码")
    ;

    private final String display;
    private final Integer value;
    /**
     * Not final, unlike display and value, because the two-argument constructor does not set it
     * and leaves it null.
     */
    private String payWayName;

    AliPayTradeTypeEnum(Integer enumValue, String aliEnumValue) {
        this.value = enumValue;
        this.display = aliEnumValue;
    }
    AliPayTradeTypeEnum(Integer enumValue, String aliEnumValue,String payWayName) {
        this.value = enumValue;
        this.display = aliEnumValue;
        this.payWayName = payWayName;
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }
    public String getPayWayName() {
        return payWayName;
    }
    /**
     * Compares the code string case-sensitively in declaration order and throws
     * IllegalArgumentException when nothing matches, null included; e.g. "F2FPAY" returns that
     * constant's label, while "f2fpay" throws.
     */
    public static String getPayWayNameByDisplay(String display) {
        return Stream.of(AliPayTradeTypeEnum.values())
                .filter(e -> e.display.equals(display))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("无效支付宝交易编码"))
                .getPayWayName();
    }
}
