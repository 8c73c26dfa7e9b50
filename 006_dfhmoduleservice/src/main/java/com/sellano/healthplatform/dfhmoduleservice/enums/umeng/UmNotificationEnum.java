/*
 * Lists failure reasons for Umeng push notifications, each an integer code with a Chinese message
 * read through getValue and getName.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.umeng;

/**
 * 通知错误枚举
 *
 */
public enum UmNotificationEnum {

    NO_RELATED_CONFIG(1,"无相关配置，请与通知服务开发人员对接!"),
    SYSTEM_ABNORMALITY(2,"系统异常！"),
    UM_RETURN_FAIL(3,"友盟返回失败状态!"),
    PUSH_ABNORMALITY(4,"推送异常!"),
    NO_APPLICATION_CONFIGURATION(5,"应用未配置，联系通知服务开发人员!"),
    /**
     * Its message ends in "umAppCode = ", so it reads as a prefix for a value appended after it.
     */
    APPLICATION_NOT_EXISTS(6,"应用不存在,umAppCode = "),
    UM_BROADCAST_RETURN_FAIL(7,"友盟广播返回失败状态!"),
    UN_RECOGNIZED_CLIENT_CODE(8,"无法识别的ClientCode!"),

    ;

    UmNotificationEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    private Integer value;
    private String name;

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
