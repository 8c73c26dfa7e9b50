/*
 * Carries no fields, so each state is identified only by its name and ordinal.
 */
package com.sellano.healthplatform.dfhmoduleservice.enums.im;

/**
 * IM 在线状态
 *
 */
public enum IMOnlineStatusEnum {

    ONLINE,

    OFFLINE,

    LOGIN,

    DISCONNECT,

    LOGOUT
}
