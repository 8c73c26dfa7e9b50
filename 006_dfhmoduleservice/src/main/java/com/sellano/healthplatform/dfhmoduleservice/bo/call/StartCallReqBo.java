/*
 * Holds the numbers and callback addresses sent when a call-centre call is started.
 */
package com.sellano.healthplatform.dfhmoduleservice.bo.call;

import lombok.Data;

@Data
public class StartCallReqBo {

    /**
     * 主叫号码
     */
    private String from;

    /**
     * 被叫号码
     */
    private String to;

    /**
     * 显示号码
     */
    private String ecpNumber;

    /**
     * 话单回调地址
     */
    private String csdrUrl;

    /**
     * 状态回调地址
     */
    private String statusUrl;
}
