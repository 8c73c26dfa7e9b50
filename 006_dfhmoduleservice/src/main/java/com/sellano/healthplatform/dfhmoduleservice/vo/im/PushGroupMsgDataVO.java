/*
 * One group message to push: the action type, message type, a syncFlag for copying the message to
 * the sender, the sender as an AccountVO, a list of receivers and the message text.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import java.util.List;
import lombok.Data;

@Data
public class PushGroupMsgDataVO {

    /**
     * 消息类型
     */
    private String actionType;

    /**
     * 腾讯消息类型
     */
    private String msgType;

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
    private List<AccountVO> toAccount;

    /**
     * 消息内容
     */
    private String message;
}
