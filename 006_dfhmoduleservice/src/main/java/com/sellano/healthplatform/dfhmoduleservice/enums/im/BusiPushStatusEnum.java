/*
 * Holds the flag for whether a business callback is pushed, as a Short where 0 means push and 1
 * means do not push.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.im;

/**
 * @Description: 业务回调是否推送
 *
 */
public enum BusiPushStatusEnum {

    /**
     * 推送
     */
    ON((short) 0),
    /**
     * 不推送
     */
    OFF((short) 1);

    private Short value;

    BusiPushStatusEnum(Short value) {
        this.value = value;
    }

    public Short getValue() {
        return value;
    }
}
