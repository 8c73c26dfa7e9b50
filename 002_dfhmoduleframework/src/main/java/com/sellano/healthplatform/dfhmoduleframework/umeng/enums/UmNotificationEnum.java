/*
 * Pairs each push-notification problem with a numeric code from 1 to 8 and a Chinese message, read
 * back through getValue and getName.
 */
package com.sellano.healthplatform.dfhmoduleframework.umeng.enums;

public enum UmNotificationEnum {

    /** 问题枚举 */
    NO_RELATED_CONFIG(1, "无相关配置，请与通知服务开发人员对接!"),
    SYSTEM_ABNORMALITY(2, "系统异常！"),
    UM_RETURN_FAIL(3, "友盟返回失败状态!"),
    PUSH_ABNORMALITY(4, "推送异常!"),
    /**
     * APPLICATION_NOT_EXISTS ends its message with a label and a space, so it reads as a prefix
     * for a value appended after it.
     */
    NO_APPLICATION_CONFIGURATION(5, "应用未配置，联系通知服务开发人员!"), APPLICATION_NOT_EXISTS(6, "应用不存在,umAppCode = "),
    UM_BROADCAST_RETURN_FAIL(7, "友盟广播返回失败状态!"), UN_RECOGNIZED_CLIENT_CODE(8, "无法识别的ClientCode!");

    private Integer value;

    private String name;

    UmNotificationEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }
}
