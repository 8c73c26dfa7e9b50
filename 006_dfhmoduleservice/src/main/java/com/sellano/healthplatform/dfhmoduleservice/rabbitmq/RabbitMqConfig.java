/*
 * Declares the RabbitMQ topology for this service as Spring beans, together with the connection
 * factory and the message converter. There are three groups: a topic exchange feeding the ehos-im
 * queue; a delayed-message exchange whose exact routing keys lead to five queues; and direct
 * exchanges for the cashier queue, the synchronous-notify queue and a two-stage order timeout. In
 * the timeout pair, a delay queue dead-letters into the timeout exchange. Several binding methods
 * take beans by parameter name, so those names must stay the same as the bean method names.
 */
package com.sellano.healthplatform.dfhmoduleservice.rabbitmq;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.CustomExchange;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.support.converter.SimpleMessageConverter;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 功能描述：定义交换机、队列，及绑定
 *
 */
@Configuration
public class RabbitMqConfig {


    /**
     * 延迟队列
     */
    public static final String DELAYED_QUEUE_NAME = "audio.delayed.order.test";
    /**
     * 处方延迟交换机
     */
    public static final String EXCHANGE_NAME = "audio.delayed_exchange";
    /**
     * 订单超时的路由
     */
    public static final String DELAY_PRESCRIPTION_ORDER_ROUTING_KEY = "audio.delayed_order_routing_key";

    /**
     * 发送短信的路由
     */
    public static final String SEND_MESSAGE_DELAY_ORDER_ROUTING_KEY = "send.message.delayed_order_routing_key";

    /**
     * 发送短信的队列
     */
    public static final String SEND_MESSAGE_DELAYED_QUEUE_NAME = "send.message.delayed.order";

    /**
     * 收银台通知队列
     */
    public static final String QUEUE_A = "cashier_order_queue";
    /**
     * A message reaches QUEUE_A only when it is published to EXCHANGE_A with exactly RONGKEY_A as
     * its routing key.
     */
    public static final String EXCHANGE_A = "payment-exchange";
    public static final String RONGKEY_A = "cashier_order_key";


    /**
     * RabbitMQ queue argument that names the exchange receiving a queue's expired or rejected
     * messages.
     */
    public static final String DECLARE_KEY = "x-dead-letter-exchange";
    /**
     * 订单超时死信延时队列(new)
     */
    public static final String DELAY_QUEUE_ORDER = "byh-aggregation-payment-orderOverTime-delay-new";
    /**
     * Two-stage timeout: messages wait in DELAY_QUEUE_ORDER and, once dead-lettered, go to
     * EXCHANGE_ORDER and then QUEUE_ORDER, with both bindings using ORDER_KEY.
     */
    public static final String DELAY_EXCHANGE_ORDER = "byh-aggregation-payment-exchange-orderOverTime-delay-new";
    public static final String QUEUE_ORDER = "byh-aggregation-payment-orderOverTime-new";
    public static final String EXCHANGE_ORDER = "byh-aggregation-payment-exchange-orderOverTime-new";
    public static final String ORDER_KEY = "delay-orderOverTime-new";

    /**
     * RabbitHandle——同步通知接收队列(new)
     */
    public static final String SYNCHRO_NOTIFY_QUEUE_ORDER = "payment-queue-synchro-notify-new";
    public static final String SYNCHRO_NOTIFY_EXCHANGE_ORDER = "payment-exchange-synchro-notify-new";
    /**
     * Used only as a direct binding key, not as a queue argument, despite its prefix.
     */
    public static final String SYNCHRO_NOTIFY_KEY = "x-dead-synchro-Notify-new";


    /**
     * Each key below is bound to its paired queue on the delayed exchange, which routes as direct,
     * so the key must match exactly.
     */
    public static final String DELAYED_ONLINE_CONSULTATION_ORDER_OVERTIME_KEY = "audio.delayed.onlineConsultationOrderOverTime.key";
    public static final String DELAYED_ONLINE_CONSULTATION_ORDER_OVERTIME_QUEUE = "audio.delayed.onlineConsultationOrderOverTime.queue";

    public static final String DELAYED_WAIT_ONLINE_CONSULTATION_ORDER_OVERTIME_KEY = "audio.wait.delayed.waitOnlineConsultationOrderOverTime.key";
    public static final String DELAYED_WAIT_ONLINE_CONSULTATION_ORDER_OVERTIME_QUEUE = "audio.wait.delayed.waitOnlineConsultationOrderOverTime.queue";

    public static final String DELAYED_PRESCRIPTION_OVERTIME_KEY = "audio.delayed.prescriptionOverTime.key";
    public static final String DELAYED_PRESCRIPTION_OVERTIME_QUEUE = "audio.delayed.prescriptionOverTime.queue";

    private String EXCHANGE = "ehos-im-topic";
    private String QUEUENAME = "ehos-im";

    /**
     * In topic routing, '#' matches zero or more dot-separated words, so 'im.msg' and
     * 'im.msg.text.new' both reach QUEUENAME, while 'im.other' does not.
     */
    private static final String  LISTEN_KEY = "im.msg.#";
    /**
     * RabbitMQ Host地址  IP地址
     */
    @Value("${spring.rabbitmq.host}")
    private String host;
    /**
     * RabbitMQ Port，端口号
     */
    @Value("${spring.rabbitmq.port}")
    private int port;
    /**
     * RabbitMQ Username，用户名
     */
    @Value("${spring.rabbitmq.username}")
    private String username;
    /**
     * RabbitMQ Password， 密码
     */
    @Value("${spring.rabbitmq.password}")
    private String password;

    /**
     * The messages carry the project's own Serializable classes, which Spring AMQP deserializes only
     * when they are on its allowed list.
     */
    @Bean
    public SimpleMessageConverter messageConverter() {
        SimpleMessageConverter converter = new SimpleMessageConverter();
        // Patterns are matched against fully qualified class names, so a payload or field type
        // outside these packages, such as one from java.time, fails to deserialize.
        converter.setAllowedListPatterns(Arrays.asList("com.sellano.healthplatform.*", "java.util.*", "java.lang.*", "java.math.*"));
        return converter;
    }

    @Bean
    TopicExchange exchange() {
        /**
         * name ： exchange name
         * durable ：是否需要持久化，true为持久化
         * autoDelete ： 不再使用时，是否自动删除交换机
         */
        return new TopicExchange(EXCHANGE, true, false);
    }

    @Bean(name = "queue")
    public Queue queue() {
        // 队列持久
        return new Queue(QUEUENAME, true);
    }


    @Bean
    public Binding binding() {
        return BindingBuilder.bind(queue()).to(exchange()).with(LISTEN_KEY);
    }

    /**
     * 自定义交换机 我们在这里定义的是一个延迟交换机
     */
    @Bean
    CustomExchange customExchange() {
        // Needs the broker's delayed-message plugin: it holds each message for the time given in
        // its x-delay header, then routes it as x-delayed-type says, here by direct exact match.
        Map<String, Object> args = new HashMap<>();
        args.put("x-delayed-type", "direct");
        return new CustomExchange(EXCHANGE_NAME, "x-delayed-message", true, false, args);
    }

    /**
     *   处方延迟队列
     */
    //定义一个普通的队列 消息的消费者从此队列获取消息
    @Bean
    public Queue delayedQueue() {
        // The one-argument constructor gives a durable, non-exclusive, non-auto-delete queue, the
        // same as the four-argument queues further down.
        return new Queue(DELAYED_QUEUE_NAME);
    }
    //绑定延迟队列和延迟交换机
    @Bean
    Binding bindingAddOrderRepeat() {
        // noargs() closes the builder, because bindings to a CustomExchange need an explicit
        // argument step that direct and topic bindings do not.
        return BindingBuilder.bind(delayedQueue())
                .to(customExchange())
                .with(DELAY_PRESCRIPTION_ORDER_ROUTING_KEY).noargs();
    }

    /**
     * 异步发送短信
     */
    //定义一个发送短信队列
    @Bean
    public Queue sendMessageQueue() {
        return new Queue(SEND_MESSAGE_DELAYED_QUEUE_NAME,true);
    }
    //绑定发送消息队列和交换机
    @Bean
    Binding sendMessageBinding() {
        return BindingBuilder.bind(sendMessageQueue())
                .to(customExchange())
                .with(SEND_MESSAGE_DELAY_ORDER_ROUTING_KEY).noargs();
    }




    /**
     * 收银台使用
     */
    @Bean
    public Queue queueA() {
        return new Queue(QUEUE_A);
    }

    /**
     * 延时队列配置
     */
    @Bean
    public Queue queueOrderOverTimeDelay() {
        // With no x-dead-letter-routing-key, dead-lettered messages keep their original key: one
        // published with ORDER_KEY matches bindingOrderOverTime and lands in QUEUE_ORDER. No
        // x-message-ttl is set, so expiry comes from each message's own expiration.
        Map<String, Object> param = new HashMap<>();
        param.put(DECLARE_KEY, EXCHANGE_ORDER);//名称
        // durable=false, so this queue's definition does not survive a broker restart.
        return new Queue(DELAY_QUEUE_ORDER, false, false, false, param);
    }

    /**
     * 订单超时队列配置
     */
    @Bean
    public Queue queueOrderOverTime() {
        return new Queue(QUEUE_ORDER);
    }
    /**
     * 接收异步通知
     */
    @Bean
    public Queue synchroNotifyHandle() {
        return new Queue(SYNCHRO_NOTIFY_QUEUE_ORDER);
    }

    @Bean
    public DirectExchange exchangeA() {
        return new DirectExchange(EXCHANGE_A);
    }

    @Bean
    public DirectExchange exchangeOrderOverTime() {
        return new DirectExchange(EXCHANGE_ORDER);//交换机
    }

    @Bean
    public DirectExchange exchangeOrderOverTimeDelay() {
        return new DirectExchange(DELAY_EXCHANGE_ORDER);//延时交换机
    }
    /**
     * 接收异步通知
     */
    @Bean
    public DirectExchange exchangeSynchroNotify() {
        return new DirectExchange(SYNCHRO_NOTIFY_EXCHANGE_ORDER);//交换机
    }

    /**
     * Several Queue and DirectExchange beans exist, so Spring falls back to matching parameter
     * names against bean names; renaming a parameter or a bean method breaks this injection.
     */
    @Bean
    public Binding bindingA(Queue queueA,DirectExchange exchangeA) {
        return BindingBuilder.bind(queueA).to(exchangeA).with(RONGKEY_A);//完成绑定
    }

    @Bean
    public Binding bindingOrderOverTime(Queue queueOrderOverTime,DirectExchange exchangeOrderOverTime) {
        return BindingBuilder.bind(queueOrderOverTime).to(exchangeOrderOverTime).with(ORDER_KEY);//完成绑定
    }
    @Bean
    public Binding bindingOrderOverTimeDelay(Queue queueOrderOverTimeDelay,DirectExchange exchangeOrderOverTimeDelay) {
        // Uses the same ORDER_KEY as bindingOrderOverTime, which lets a dead-lettered message keep
        // its key and still be routed after it moves exchanges.
        return BindingBuilder.bind(queueOrderOverTimeDelay).to(exchangeOrderOverTimeDelay).with(ORDER_KEY);//完成绑定
    }
    @Bean
    public Binding bindingOrderSynchroNotify(Queue synchroNotifyHandle,DirectExchange exchangeSynchroNotify) {
        return BindingBuilder.bind(synchroNotifyHandle).to(exchangeSynchroNotify).with(SYNCHRO_NOTIFY_KEY);//完成绑定
    }

    //rabbitMQ配置
    @Bean(name = "connectionFactory")
    public ConnectionFactory connectionFactory() {
        CachingConnectionFactory connectionFactory = new CachingConnectionFactory();
        // Builds one address such as 'h:5672' from the injected host and port; the virtual host is
        // fixed to '/' rather than read from properties.
        connectionFactory.setAddresses(host + ":" + port);
        connectionFactory.setUsername(username);
        connectionFactory.setPassword(password);
        connectionFactory.setVirtualHost("/");
        // Lets templates using this factory receive a broker acknowledgement for each message they
        // publish.
        connectionFactory.setPublisherConfirms(true);
        return connectionFactory;
    }


    /**
     * 图文问诊预约超时处理
     */
    @Bean
    public Queue onlineConsultationOrderTimeoutQueue() {
        return new Queue(DELAYED_ONLINE_CONSULTATION_ORDER_OVERTIME_QUEUE,true,false,false);
    }
    @Bean
    public Binding reservationTimeoutBind() {
        // A message published to EXCHANGE_NAME with this queue's key and an x-delay header of
        // 30000 arrives here about 30 seconds later.
        return BindingBuilder.bind(onlineConsultationOrderTimeoutQueue())
                .to(customExchange())
                .with(DELAYED_ONLINE_CONSULTATION_ORDER_OVERTIME_KEY).noargs();
    }

    /**
     * 医生未接诊处理
     */
    @Bean
    public Queue waitOnlineConsultationOrderTimeoutQueue() {
        return new Queue(DELAYED_WAIT_ONLINE_CONSULTATION_ORDER_OVERTIME_QUEUE,true,false,false);
    }
    @Bean
    public Binding waitOnlineConsultationOrderTimeoutBind() {
        return BindingBuilder.bind(waitOnlineConsultationOrderTimeoutQueue())
                .to(customExchange())
                .with(DELAYED_WAIT_ONLINE_CONSULTATION_ORDER_OVERTIME_KEY).noargs();
    }


    /**
     * 处方未支付，取消处方
     */
    @Bean
    public Queue prescriptionTimeoutQueue() {
        return new Queue(DELAYED_PRESCRIPTION_OVERTIME_QUEUE,true,false,false);
    }
    @Bean
    public Binding prescriptionTimeoutBind() {
        // Routes delayed messages carrying DELAYED_PRESCRIPTION_OVERTIME_KEY into the prescription
        // timeout queue.
        return BindingBuilder.bind(prescriptionTimeoutQueue())
                .to(customExchange())
                .with(DELAYED_PRESCRIPTION_OVERTIME_KEY).noargs();
    }


}
