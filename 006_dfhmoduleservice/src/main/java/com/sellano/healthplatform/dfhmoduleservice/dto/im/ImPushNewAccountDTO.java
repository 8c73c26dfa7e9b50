/*
 * Holds one outgoing message for a new account: the sync flag, recipient, sequence and random
 * numbers, message body, and offline and APNs push data. It is Serializable with a fixed
 * serialVersionUID of 1, and Lombok @Data supplies its accessors; nothing here checks that
 * syncOtherMachine is 1 or 2.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.im;

import lombok.Data;

import java.io.Serializable;

/**
 * 推送新账号发送消息
 *
 */
@Data
public class ImPushNewAccountDTO implements Serializable {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 1L;

    /**
     * 1 表示把消息同步到 From_Account 在线终端和漫游上；
     * 2 表示消息不同步 From_Account；
     */
    private Integer syncOtherMachine;
    /**
     * 接收消息号码
     */
    private String to_Account;
    /**
     * 消息标识
     */
    private Long msgSeq;
    /**
     * 消息随机数
     */
    private Long msgRandom;
    /**
     * 消息消息体
     */
    private ImPushNewAccountMsgBodyDTO msgBody;

    /**
     * Free-form string carried with the message; this class checks neither its format nor its
     * length.
     */
    private String cloudCustomData;
    /**
     * 离线推送信息
     */

    private ImPushNewAccountOfflinePushInfoDTO offlinePushInfo;

    /**
     * ApnsInfo数据
     */
    private ImPushNewAccountApnsInfoDTO apnsInfo;
}
