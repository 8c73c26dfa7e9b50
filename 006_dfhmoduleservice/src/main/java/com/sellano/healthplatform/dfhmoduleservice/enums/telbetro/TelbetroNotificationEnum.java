/*
 * Error codes for GoEasy push notices, each pairing a number with the message to show.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.telbetro;

/**
 * GoEasy推送通知错误枚举
 *
 */
public enum TelbetroNotificationEnum {

    USER_ID_NOT_EMPTY(1, "接收人不能为空!"),
    PUSH_FAILED(2, "推送失败!"),

    ;

    TelbetroNotificationEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    private Integer value;
    /**
     * Holds the message text; Enum.name() still returns the constant name, for example
     * USER_ID_NOT_EMPTY.
     */
    private String name;

    public Integer getValue() {
        return value;
    }

    /**
     * Returns the message text, not the enum's built-in name().
     */
    public String getName() {
        return name;
    }
}
