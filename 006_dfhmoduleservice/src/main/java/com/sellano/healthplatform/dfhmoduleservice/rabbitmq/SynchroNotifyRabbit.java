/*
 * Serializable value object holding a WeChat micropay result, an Alipay trade pay response, trade
 * start time, channel, key and two trade numbers; Lombok generates accessors and an all-arguments
 * constructor.
 */
package com.sellano.healthplatform.dfhmoduleservice.rabbitmq;

import com.alipay.api.response.AlipayTradePayResponse;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.WxPayMicropayResultBO;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@AllArgsConstructor
public class SynchroNotifyRabbit implements Serializable {
    private WxPayMicropayResultBO wxPayMicropayResult;
    private AlipayTradePayResponse alipayTradePayResponse;
    private Date tradeStartTime;
    private String tradeChannl;
    private String redisKey;
    private String outTradeNo;
    private String dealTradeNo;
}
