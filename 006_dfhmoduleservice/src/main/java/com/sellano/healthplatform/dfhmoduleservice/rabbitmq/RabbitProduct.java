/*
 * Publishes payment and order messages through the injected AmqpTemplate, with fixed exchange and
 * routing-key names. The delayed order push gives its message a 30-minute per-message TTL and
 * persistent delivery, while the synchro notification is sent as a JSON string instead of an
 * object.
 */
package com.sellano.healthplatform.dfhmoduleservice.rabbitmq;

import com.alibaba.fastjson.JSONObject;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.MessageDeliveryMode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RabbitProduct {

    /**
     * 1800000 ms = 30 × 60 × 1000, which is 30 minutes.
     */
    public static final int ORDEROVERTIME = 1800000;

    @Autowired
    private AmqpTemplate amqpTemplate;

    public void pushA(RabbitInfo rabbitInfo) {

        // rabbitInfo is converted by the template's configured message converter, not serialised
        // to JSON here.
        amqpTemplate.convertAndSend("payment-exchange", "cashier_order_key", rabbitInfo);

    }

    public void pushOrderOverTime(OrderRabbitInfo orderRabbitInfo) {

        amqpTemplate.convertAndSend("byh-aggregation-payment-exchange-orderOverTime-new", "delay-orderOverTime-new", orderRabbitInfo);

    }


    /**
     * <h3>发送30分钟后要执行的延迟消息</h3>
     *
     */
    public void pushOrderOverTimeDelay(OrderRabbitInfo orderRabbitInfo) {

        amqpTemplate.convertAndSend("byh-aggregation-payment-exchange-orderOverTime-delay-new", "delay-orderOverTime-new", orderRabbitInfo, msg -> {
            // AMQP expiration is a string of milliseconds, so the message expires from its queue
            // after 30 minutes; no x-delay header is set.
            msg.getMessageProperties().setExpiration(String.valueOf(ORDEROVERTIME)); //设置延迟
            msg.getMessageProperties().setDeliveryMode(MessageDeliveryMode.PERSISTENT); //消息持久化
            return msg;
        });
    }
    /**
     * Serialised to a JSON string with fastjson before sending, so consumers receive text rather
     * than a converter-encoded object.
     */
    public void synchroNotifyOrderPush( SynchroNotifyRabbit synchroNotifyRabbit) {
    	// 推送同步通知消息
    	amqpTemplate.convertAndSend("payment-exchange-synchro-notify-new", "x-dead-synchro-Notify-new", JSONObject.toJSONString(synchroNotifyRabbit));
    }
}
