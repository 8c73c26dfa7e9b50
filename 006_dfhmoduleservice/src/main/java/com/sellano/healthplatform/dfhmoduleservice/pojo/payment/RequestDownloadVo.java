/*
 * Asks for a channel's statement file for one merchant code, channel and bill date, all optional
 * strings.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.payment;

import lombok.Data;

import java.io.Serializable;

/**
 * 下载对账单参数
 */
@Data
public class RequestDownloadVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 商户编码
     */
    private String mchCode;

    /**
     * 支付渠道
     */
    private String payChannel;

    /**
     * 账单日期
     */
    private String billDate;
}
