/*
 * Input for an Android broadcast push: a business code plus the notification title and text.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.umeng.android;

import lombok.Data;

@Data
public class AndroidBroadcastReqVO {

    /**
     * 业务编码
     */
    private String busiCode;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String text;
}
