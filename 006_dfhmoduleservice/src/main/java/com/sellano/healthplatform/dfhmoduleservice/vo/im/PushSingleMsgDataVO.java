/*
 * One direct message to push: the action type, a sender sync flag, a single sender and a single
 * receiver as AccountVO, and the message text.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class PushSingleMsgDataVO {

    /**
     * 消息类型
     */
    private String actionType;

    /**
     * 是否同步发送方
     */
    private Long syncFlag;

    /**
     * 发送方
     */
    private AccountVO fromAccount;

    /**
     * 接收方
     */
    private AccountVO toAccount;

    /**
     * 消息内容
     */
    private String message;
}
