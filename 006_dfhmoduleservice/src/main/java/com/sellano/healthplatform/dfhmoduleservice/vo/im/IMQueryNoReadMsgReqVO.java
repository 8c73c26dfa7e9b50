/*
 * Asks for the unread messages of one sdk account in an app, taken after the last message time
 * msgTime.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import lombok.Data;

@Data
public class IMQueryNoReadMsgReqVO {

    /**
     * 应用编码
     */
    private String appCode;

    /**
     * sdk账号
     */
    private String account;

    /**
     * 上次消息时间
     */
    private Long msgTime;
}
