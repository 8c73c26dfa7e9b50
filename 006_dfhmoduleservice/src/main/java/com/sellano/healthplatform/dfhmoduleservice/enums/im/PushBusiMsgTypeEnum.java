package com.sellano.healthplatform.dfhmoduleservice.enums.im;

/**
 * 推送业务消息枚举
 */
public enum PushBusiMsgTypeEnum {


    /**
     * 离线消息
     */
    OFFLINE_MSG,


    /**
     * 在线消息
     */
    ONLINE_MSG;
}
