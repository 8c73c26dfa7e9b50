/*
 * Names the target platform: Android, iOS, or all platforms together.
 */
package com.sellano.healthplatform.dfhmoduleframework.umeng.enums;

public enum SystemEnum {
    /**
     * Android
     */
    Android,
    /**
     * iOS
     */
    iOS,
    /**
     * 全平台
     */
    all;
}
