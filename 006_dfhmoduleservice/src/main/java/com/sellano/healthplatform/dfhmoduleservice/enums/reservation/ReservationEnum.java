/*
 * Maps reservation status codes 1 to 5 to constants with a Chinese display label. A static map,
 * filled once at class load from values(), lets getByValue turn a stored code back into its
 * constant.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.reservation;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约枚举
 */
public enum ReservationEnum {
    /**
     * 待到店
     */
    TO_BE_IN_STORE(1,"待到店"),
    /**
     * 待核销
     */
    AWAITING_WRITE_OFF(2,"待核销"),
    /**
     * 已完成
     */
    FINALIZED(3,"已完成"),
    /**
     * 已取消
     */
    CANCELLED(4,"已取消"),
    /**
     * 爽约
     */
    MISS_AN_APPOINTMENT(5,"爽约"),
    ;

    /**
     * 枚举存储
     */
    private static Map<Integer,ReservationEnum> valueMap = new HashMap<Integer,ReservationEnum>();

    static {
        for (ReservationEnum e : ReservationEnum.values()) {
            valueMap.put(e.value,e);
        }
    }
    private Integer value;
    private String display;

    ReservationEnum(Integer value, String display) {
        this.value = value;
        this.display = display;
    }

    /**
     * Looks the code up in valueMap, so 3 gives FINALIZED, while an unknown code or null gives
     * null rather than an exception.
     */
    public static ReservationEnum getByValue(Integer value) {
        ReservationEnum result = valueMap.get(value);
        if (result == null) {
            return null;
        } else {
            return result;
        }
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }
}
