/*
 * Maps the integer codes 1 to 3 for who started a consultation to constants and back, using a
 * static map filled once from values() when the enum class initializes.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.onlineConsultation;

import java.util.HashMap;
import java.util.Map;

public enum InitiatorTypeStatusEnum {

    USER(1, "客户发起"),
    DOCTOR(2, "医生发起"),
    REFERRAL(3, "转诊发起");

    private static Map<Integer, InitiatorTypeStatusEnum> valueMap = new HashMap<>();

    static {
        for (InitiatorTypeStatusEnum e : values()) {
            valueMap.put(e.value, e);
        }

    }

    private Integer value;
    private String display;

    InitiatorTypeStatusEnum(Integer value, String display) {
        this.value = value;
        this.display = display;
    }

    /**
     * Reads valueMap directly and returns null for any code outside 1 to 3 or for null; e.g. 2
     * gives DOCTOR and 4 gives null.
     */
    public static InitiatorTypeStatusEnum getByValue(Integer value) {
        InitiatorTypeStatusEnum result = valueMap.get(value);
        return result;
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }
}
