/*
 * Holds the three reception states shown to the front end, each with an integer code and a label,
 * and turns a code back into its constant through a map built once in the static block.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.onlineConsultation;

import java.util.HashMap;
import java.util.Map;

/**
 * 接单状态，前端显示的状态
 */
public enum OnlineConsultationOrderReceivingStatusEnum {

    WAIT(1, "待接诊"),
    TREATMENT(2, "接诊中"),
    COMPLETION(3, "已结束");



    private static Map<Integer, OnlineConsultationOrderReceivingStatusEnum> valueMap = new HashMap<>();

    static {
        for (OnlineConsultationOrderReceivingStatusEnum e : values()) {
            valueMap.put(e.value, e);
        }

    }

    private Integer value;
    private String display;

    OnlineConsultationOrderReceivingStatusEnum(Integer value, String display) {
        this.value = value;
        this.display = display;
    }

    /**
     * Returns null rather than a default when the code is not 1, 2 or 3, or is null, so callers
     * must check the result; e.g. 3 gives COMPLETION.
     */
    public static OnlineConsultationOrderReceivingStatusEnum getByValue(Integer value) {
        OnlineConsultationOrderReceivingStatusEnum result = valueMap.get(value);
        return result;
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }
}
