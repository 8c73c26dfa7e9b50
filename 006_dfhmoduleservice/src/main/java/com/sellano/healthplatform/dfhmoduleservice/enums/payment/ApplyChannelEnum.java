/*
 * Names the acquiring channels, each with a numeric code, a channel code string and a label, and
 * resolves either key back to a constant, falling back to UNKNOWN instead of returning null.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.payment;

import java.util.HashMap;
import java.util.Map;

/**
 * 收单渠道
 */
public enum ApplyChannelEnum {
    ZWBY(1,"ZWBY","支付聚合平台"),

    HEEMONEY(2,"HEEMONEY","汇付宝"),

    /**
     * 网商银行
     */
    MYBANK(3,"MYBANK","网商银行"),
    /**
     * 未知
     */
    UNKNOWN(0,"UNKNOWN","未知"),
    ;


    private String applyChannel;
    private String display;
    private Integer value;
    /**
     * Filled in the static block below, which Java runs only after all constants exist, so every
     * code is present before any lookup.
     */
    private static Map<Integer, ApplyChannelEnum> valueMap = new HashMap<>();

    static {
        for (ApplyChannelEnum e : values()) {
            valueMap.put(e.value, e);
        }
    }

    ApplyChannelEnum(Integer value, String applyChannel, String display) {
        this.value = value;
        this.applyChannel = applyChannel;
        this.display = display;
    }

    public Integer getValue() {
        return value;
    }

    public String getApplyChannel() {
        return applyChannel;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Any code not in the map, null included, gives UNKNOWN, so 0 (UNKNOWN's own code) and 99
     * return the same constant.
     */
    public static ApplyChannelEnum getByValue(Integer value) {
        ApplyChannelEnum result = valueMap.get(value);
        if (result == null) {
            return UNKNOWN;
        }
        return result;
    }

    /**
     * Case-sensitive match in declaration order; e.g. "MYBANK" gives MYBANK, while "mybank" or
     * null gives UNKNOWN.
     */
    public static ApplyChannelEnum getByApplyChannel(String value) {
        // valueMap is keyed by the numeric value, so match on applyChannel directly
        for (ApplyChannelEnum e : values()) {
            if (e.applyChannel.equals(value)) {
                return e;
            }
        }
        return UNKNOWN;
    }
}
