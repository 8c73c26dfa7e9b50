/*
 * Stores each callback state as a digit string read through getValue. There is no lookup from a
 * string back to a constant.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.im;

/**
 * 回调业务枚举
 */
public enum CallBackBusinessEnum {



    /**
     * 0-初始
     */
    STATUS_INIT("0"),


    /**
     * 1-已推送
     */
    STATUS_PUSH("1"),


    /**
     * 2-未推送
     */
    STATUS_NO_PUSH("2");


    private String value;

    CallBackBusinessEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
