/*
 * Lists the states of an activity, each with a numeric code and a Chinese label.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.event;

/**
 * 活动状态：新建的活动为已发布，之后随报名时间、活动时间依次推进；取消（6）时同时取消活动的预约
 */
public enum ActivityStatus {
    /**
     * 已发布
     */
    PUBLISHED(1, "已发布"),
    /**
     * 报名中
     */
    REGISTRATION_OPEN(2, "报名中"),
    /**
     * 待开始
     */
    WAITING_TO_START(3, "待开始"),
    /**
     * 进行中
     */
    IN_PROGRESS(4, "进行中"),
    /**
     * 已结束
     */
    FINISHED(5, "已结束"),
    /**
     * 已取消
     */
    CANCELLED(6, "已取消"),
    ;

    /**
     * Codes run 1 to 6; no method here maps a code back to a constant, so a lookup has to loop
     * over values().
     */
    private final Integer code;

    private final String desc;

    ActivityStatus(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
