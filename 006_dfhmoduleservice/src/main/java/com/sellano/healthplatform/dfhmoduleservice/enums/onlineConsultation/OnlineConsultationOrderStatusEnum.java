/*
 * Defines the three order states with integer codes 1 to 3 and labels; getByValue resolves a
 * stored code through a HashMap filled from values() at class initialization.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.onlineConsultation;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单状态的枚举类
 */
public enum OnlineConsultationOrderStatusEnum {


    CONSULTATION(1, "进行中"),
    FINISH(2, "已完成"),
    CANCEL(3, "已取消");

    private static Map<Integer, OnlineConsultationOrderStatusEnum> valueMap = new HashMap<>();

    static {
        for (OnlineConsultationOrderStatusEnum e : values()) {
            valueMap.put(e.value, e);
        }

    }

    private Integer value;
    private String display;

    OnlineConsultationOrderStatusEnum(Integer value, String display) {
        this.value = value;
        this.display = display;
    }

    /**
     * A code with no constant, such as 0 or 4, yields null, not an exception, so the caller
     * handles the missing case.
     */
    public static OnlineConsultationOrderStatusEnum getByValue(Integer value) {
        OnlineConsultationOrderStatusEnum result = valueMap.get(value);
        return result;
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }
}
