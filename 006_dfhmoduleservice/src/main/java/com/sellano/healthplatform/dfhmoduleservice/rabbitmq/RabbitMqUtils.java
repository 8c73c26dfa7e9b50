/*
 * Static helpers that publish delayed messages to the "audio.delayed_exchange" exchange, each one
 * under its own routing key. Each helper converts the payload with the given RabbitTemplate and,
 * in a post-processor lambda, sets the x-delay header before the message is sent. The
 * consultation-order and prescription helpers also set a random UUID message id and a utf-8
 * content encoding, which RabbitMqLisenter reads back in its timeout listeners.
 */
package com.sellano.healthplatform.dfhmoduleservice.rabbitmq;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;

public class RabbitMqUtils {

    private static final Logger log = LoggerFactory.getLogger(RabbitMqUtils.class);

    /**
     * Turns seconds into milliseconds for the x-delay header.
     */
    public static final int ONE_THOUSAND = 1000;

    /** 延迟时长消息头 */
    public static final String X_DELAY = "x-delay";

    /**
     *  发送处方订单延时消息
     * @param template
     * @param mainId
     * @param orderExpireTime 延迟的秒数
     */
    public static void senderDelayedPrescriptionOrder(RabbitTemplate template, String mainId, Integer orderExpireTime) {
        // Uses a different routing key from sendPrescriptionTimeout, although both send a
        // prescription mainId to the same exchange.
        template.convertAndSend("audio.delayed_exchange", "audio.delayed_order_routing_key", mainId,
                message -> {
                    // The delay is given in seconds and sent in milliseconds: 30 becomes 30 × 1000
                    // = 30000. The value is unboxed, so null throws here, and with int arithmetic
                    // the product stays in range only up to 2147483 seconds.
                    message.getMessageProperties().setHeader(X_DELAY, orderExpireTime * ONE_THOUSAND);
                    log.info("send prescription order message to rabbitmq: " + mainId);
                    return message;
                });
    }

    /**
     *  发送延时消息
     * @param template
     * @param orderExpireTime
     */
    public static void sendMessageDelayedOrder(RabbitTemplate template,String msgDate, Long orderExpireTime) {
        // Unlike the helper above, this passes orderExpireTime through unchanged, so the caller
        // must already supply the delay in the unit the header expects.
        template.convertAndSend("audio.delayed_exchange", "send.message.delayed_order_routing_key", msgDate,
                message -> {
                    // The header value is a Long here and an Integer in
                    // senderDelayedPrescriptionOrder.
                    message.getMessageProperties().setHeader(X_DELAY, orderExpireTime);
                    log.info("send message to rabbitmq: " + msgDate);
                    return message;
                });
    }

    /**
     * 发送定时任务，自动关闭问诊订单（延迟指定）
     * @param template
     * @param consultationOrderId 问诊订单ID
     * @param delaySecond 延迟的毫秒时长
     */
    public static void sendOnlineConsultationOrderTimeout(RabbitTemplate template, String consultationOrderId, Long delaySecond) {
        // The routing key matches the onlineConsultationOrderTimeout queue name apart from its
        // suffix; the body is the raw order id, which that listener parses with Long.valueOf.
        template.convertAndSend(
                "audio.delayed_exchange","audio.delayed.onlineConsultationOrderOverTime.key", consultationOrderId, (message) -> {
                    //延迟时长(毫秒)
                    message.getMessageProperties().setHeader(X_DELAY, delaySecond);
                    //设置消息内容的编码类型(可以不设置)
                    message.getMessageProperties().setContentEncoding("utf-8");
                    //设置消息ID
                    message.getMessageProperties().setMessageId(UUID.randomUUID() + "");
                    // Runs inside the post-processor, so the message id that is logged is the one
                    // actually attached to the outgoing message.
                    log.info("【发送者】消息内容【{}】 交换机【{}】 路由【{}】 消息ID【{}】", consultationOrderId,
                            "audio.delayed.onlineConsultationOrderOverTime.queue",
                            "audio.delayed.onlineConsultationOrderOverTime.key",
                            message.getMessageProperties().getMessageId());
                    return message;
                });
        // convertAndSend has already returned without throwing when this runs, so a publishing
        // failure skips this line.
        log.info("发送订单超时更改为关闭检测MQ:{}发送成功,过期时间:{}毫秒。", consultationOrderId, delaySecond);
    }

    /**
     * 【待结束】最终结束问诊检测最晚
     * @param template
     * @param consultationOrderId 问诊订单ID
     * @param delaySecond 延迟的毫秒时长
     */
    public static void sendWaitOnlineConsultationOrderTimeout(RabbitTemplate template, String consultationOrderId, Long delaySecond) {
        // Same message layout as sendOnlineConsultationOrderTimeout, but with the wait routing key
        // read by waitOnlineConsultationOrderTimeout, which calls doneOrder instead of
        // finishOrder.
        template.convertAndSend(
                "audio.delayed_exchange","audio.wait.delayed.waitOnlineConsultationOrderOverTime.key", consultationOrderId, (message) -> {
                    //延迟时长(毫秒)
                    message.getMessageProperties().setHeader(X_DELAY, delaySecond);
                    //设置消息内容的编码类型(可以不设置)
                    message.getMessageProperties().setContentEncoding("utf-8");
                    //设置消息ID
                    message.getMessageProperties().setMessageId(UUID.randomUUID() + "");
                    log.info("【发送者】消息内容【{}】 交换机【{}】 路由【{}】 消息ID【{}】", consultationOrderId,
                            "audio.wait.delayed.waitOnlineConsultationOrderOverTime.queue",
                            "audio.wait.delayed.waitOnlineConsultationOrderOverTime.key",
                            message.getMessageProperties().getMessageId());
                    return message;
                });
        log.info("发送订单超时更改为关闭检测MQ:{}发送成功,过期时间:{}毫秒。", consultationOrderId, delaySecond);
    }

    /**
     * 发送定时任务，处方自动更新为爽约（延迟指定）
     * @param template
     * @param mainId mainId
     * @param delaySecond 延迟的毫秒时长
     */
    public static void sendPrescriptionTimeout(RabbitTemplate template, String mainId, Long delaySecond) {
        // The mainId text becomes the body that prescriptionTimeout parses into a Long, so it must
        // hold only digits.
        template.convertAndSend(
                "audio.delayed_exchange","audio.delayed.prescriptionOverTime.key", mainId, (message) -> {
                    //延迟时长(毫秒)
                    message.getMessageProperties().setHeader(X_DELAY, delaySecond);
                    //设置消息内容的编码类型(可以不设置)
                    message.getMessageProperties().setContentEncoding("utf-8");
                    //设置消息ID
                    message.getMessageProperties().setMessageId(UUID.randomUUID() + "");
                    log.info("【发送者】消息内容【{}】 交换机【{}】 路由【{}】 消息ID【{}】", mainId,
                            "audio.delayed.prescriptionOverTime.queue",
                            "audio.delayed.prescriptionOverTime.key",
                            message.getMessageProperties().getMessageId());
                    return message;
                });
        log.info("发送处方超时更改为爽约检测MQ:{}发送成功,过期时间:{}毫秒。", mainId, delaySecond);
    }
}
