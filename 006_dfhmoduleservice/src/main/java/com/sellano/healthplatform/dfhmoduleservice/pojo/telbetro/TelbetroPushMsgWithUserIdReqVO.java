/*
 * Push request holder carrying recipients, message body and a business code; ListCastPush hands
 * userId and body to TelbeTroUtil.PushMessage.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.telbetro;

import lombok.Data;

@Data
public class TelbetroPushMsgWithUserIdReqVO {

    /**
     * 接收人, 多个用逗号分隔
     */
    private String userId;

    /**
     * 推送内容
     */
    private String body;

    /**
     * 业务编码
     */
    private String busiCode;
}
