package com.sellano.healthplatform.dfhmoduleservice.rabbitmq;

import java.io.Serializable;

import lombok.Data;

/**
 * 功能描述：处方支付完成之后传结果的bean
 */
@Data
public class OrderRabbitInfo implements Serializable {
    //交易渠道
    private String tradeChannl;
    //存在缓存的标识
    private String redisKey;
    //用于查询订单的流水号
    private String outTradeNo;

}
