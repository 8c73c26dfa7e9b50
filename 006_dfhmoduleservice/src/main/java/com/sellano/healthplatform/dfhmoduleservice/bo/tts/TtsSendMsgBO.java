/*
 * Carries the credentials, endpoint, text and callback address for one speech-synthesis task.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo.tts;

import lombok.Data;

/**
 * 腾讯云语音合成任务请求参数
 */
@Data
public class TtsSendMsgBO {

    private String secretId;

    private String secretKey;

    /**
     * 接入地址
     */
    private String endpoint;

    /**
     * 合成文本
     */
    private String text;

    /**
     * 合成结果回调地址
     */
    private String callbackUrl;
}
