/*
 * Push request to one SDK account, pairing a title and a display body with a message JSON string
 * and a pass-through payload.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.im;

import lombok.Data;

@Data
public class ImPushDTO {

    /**
     * 接收人sdk账号
     */
    private String sdkAccount;

    /**
     * 标题
     */
    private String title;

    /**
     * 消息json
     */
    private String message;

    /**
     * 推送透传内容
     */
    private String payload;

    /**
     * 推送描述
     */
    private String body;
}
