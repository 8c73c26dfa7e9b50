/*
 * Plain Lombok holder for the fields of an SMS send reply: request id, receipt id, status code and
 * message.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.sms.bo;

import lombok.Data;

@Data
public class AliSmsSendResponseBO {

    /**
     * 请求id
     */
    private String requestId;

    /**
     * 发送回执id
     */
    private String bizId;

    /**
     * 状态码, OK为成功
     */
    private String code;

    /**
     * 状态描述
     */
    private String message;
}
