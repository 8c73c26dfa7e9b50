/*
 * Names the client platforms an IM operation can come from, with nothing beyond name and ordinal.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.im;

/**
 * IM 操作平台
 *
 */
public enum IMOptPlatformEnum {

    ANDROID,

    IOS,

    WX_H5,

    WEB
}
