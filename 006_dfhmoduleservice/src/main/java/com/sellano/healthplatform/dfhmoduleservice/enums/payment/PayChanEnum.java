/*
 * Lists payment channels with an integer code, a code string and a label, and looks up a constant
 * by the code or by the code string, throwing when nothing matches instead of returning UNKNOWN.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.payment;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * 支付渠道枚举
 */
public enum PayChanEnum {

    /**
     * Declaration order differs from code order (HEEPAY 4 comes before UNIONPAY 3), so ordinal()
     * is not the code.
     */
    WECHAT(1, "WECHAT","微信"), ALIPAY(2, "ALIPAY","支付宝"),
    /**
     * 汇付宝
     */
    HEEPAY(4, "HEEPAY","汇付宝"),

    UNIONPAY(3, "UNIONPAY","银联"),
    /**
     * 网商
     */
    MYBANK(5, "MYBANK","网商"),


    UNKNOWN(0, "UNKNOWN","无效支付渠道"),
    /**
     * 工行
     */
    ICBC(6, "ICBC","工行");


    private String display;
    private Integer value;
    /**
     * Holds the label that getName() returns, while the inherited name() still returns the
     * constant identifier such as "WECHAT".
     */
    private final String name;
    private static Map<Integer, PayChanEnum> valueMap = new HashMap<>();

    static {
        for (PayChanEnum e : values()) {
            valueMap.put(e.value, e);
        }
    }

    PayChanEnum(Integer value, String payChanEnum,String Name) {
        this.value = value;
        this.display = payChanEnum;
        this.name = Name;
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans the constants in declaration order; 0 returns UNKNOWN, while 9 or null throws
     * IllegalArgumentException.
     */
    public static PayChanEnum getByValue(Integer value) {
        return Stream.of(PayChanEnum.values()).filter(e -> e.value.equals(value))
                .findFirst().orElseThrow(() ->
                        new IllegalArgumentException("支付渠道编码错误"));
    }
    /**
     * Matches the code string case-sensitively and throws the same exception, so "ALIPAY" resolves
     * and "alipay" throws.
     */
    public static PayChanEnum getByDisplay(String display) {
        return Stream.of(PayChanEnum.values()).filter(e -> e.display.equals(display))
                .findFirst().orElseThrow(() ->
                        new IllegalArgumentException("支付渠道编码错误"));
    }
}
