/*
 * Codes for the status column of IM direct and group messages: 0 while a message is shown, 1 once
 * recalled.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.im;

/**
 * IM消息状态(im_message、im_group_msg的status字段)
 */
public enum IMMsgStatus {

    /**
     * 正常, 消息查询只取这个状态
     */
    NORMAL(0),
    /**
     * 已撤回
     */
    RECALL(1);

    private Integer value;

    IMMsgStatus(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
