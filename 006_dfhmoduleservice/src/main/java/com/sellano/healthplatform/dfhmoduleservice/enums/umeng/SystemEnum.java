package com.sellano.healthplatform.dfhmoduleservice.enums.umeng;

/**
 * 系统类型枚举
 *
 */
public enum SystemEnum {
    /**
     * Android系统
     */
    Android,
    /**
     * IOS系统
     */
    iOS,
    /**
     * 所有系统
     */
    all,
}
