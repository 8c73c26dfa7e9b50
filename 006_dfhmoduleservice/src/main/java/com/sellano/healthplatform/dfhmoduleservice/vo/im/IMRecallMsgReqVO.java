/*
 * Recalls one message by its client message id within a business session, naming the sdk account
 * that recalls it and whether it came from single or group chat.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMRecallMsgReqVO {

    /**
     * 业务编码
     */
    private String busiCode;

    /**
     * 业务id
     */
    private String treatmentId;

    /**
     * 撤回人sdk账号
     */
    private String sdkAccount;

    /**
     * 客户端消息id
     */
    private String clientMsgId;

    /**
     * 消息类型, 单聊或群聊
     */
    private Short msgType;
}
