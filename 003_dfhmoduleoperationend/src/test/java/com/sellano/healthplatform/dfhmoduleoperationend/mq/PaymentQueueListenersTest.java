package com.sellano.healthplatform.dfhmoduleoperationend.mq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alipay.api.response.AlipayTradePayResponse;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;
import com.rabbitmq.client.Channel;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.OrderRabbitInfo;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitConsumer;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.RabbitProduct;
import com.sellano.healthplatform.dfhmoduleservice.rabbitmq.SynchroNotifyRabbit;
import com.sellano.healthplatform.dfhmoduleservice.pojo.payment.WxPayMicropayResultBO;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * RabbitConsumer's payment queues: the order timeout and the pay-by-code follow-up, each fed by the program's own
 * producer (RabbitProduct) and seen in what the listener changes. The broker is shared: another running copy of the
 * program may take a message meant for this one, so each message is sent again while nothing changed (see Resend).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PaymentQueueListenersTest {

    private static final long WAIT = 3000L;

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private RabbitProduct rabbitProduct;

    @Autowired
    private RabbitConsumer rabbitConsumer;

    private final String run = UUID.randomUUID().toString().replace("-", "").substring(0, 10);

    /** The merchant the schema seeds. */
    private final String applyCode = "local-apply";

    @Test
    void orderTimeoutClosesAWechatOrderStillUnpaid() throws Exception {
        String outTradeNo = "o" + run;
        JSONObject order = new JSONObject().fluentPut("serviceCode", "test").fluentPut("applyCode", applyCode)
                .fluentPut("outTradeNo", outTradeNo).fluentPut("totalAmount", "0.01").fluentPut("actuallyAmount", "0.01")
                .fluentPut("payChannel", "WECHAT").fluentPut("payType", "NATIVE").fluentPut("productInfo", "测试套餐");
        JSONObject created = JSONObject.parseObject(rest.postForObject("/operation/trade/create-order", signedIn(order.toJSONString()), String.class));
        assertTrue(created.getBoolean("success"), created.toJSONString());
        String dealTradeNo = JSONObject.parseObject(created.getString("data")).getString("dealTradeNo");
        // The order's key, as the aggregated prepayment holds it while the order waits.
        String redisKey = outTradeNo + "_NATIVE";

        OrderRabbitInfo info = new OrderRabbitInfo();
        info.setRedisKey(redisKey);
        info.setOutTradeNo(outTradeNo);
        info.setTradeChannl("WECHAT");
        JSONObject bill = new JSONObject().fluentPut("tradeChannel", "WECHAT").fluentPut("tradeType", "JSAPI")
                .fluentPut("mchCode", applyCode).fluentPut("dealTradeNo", dealTradeNo);
        Supplier<String> state = () -> JSONObject.parseObject(rest.postForObject("/operation/trade/query-order",
                signedIn(bill.toJSONString()), String.class)).getJSONObject("data").getString("tradeState");
        Resend.until(() -> "CLOSED".equals(state.get()) && !JedisUtils.exists(redisKey), WAIT, attempt -> {
            JedisUtils.setex(redisKey, 600, JSONObject.toJSONString(order));
            rabbitProduct.pushOrderOverTime(info);
        });
        // Not paid at WeChat: the listener closed the order there and let the lock go.
        assertEquals("CLOSED", state.get());
        assertTrue(!JedisUtils.exists(redisKey));
        assertEquals(1, jdbc.queryForObject("SELECT status FROM pay_bill WHERE deal_trade_no = ?", Integer.class, dealTradeNo));
    }

    @Test
    void payByCodeFollowUpMarksABillFailedOnceItsMinuteIsOver() throws Exception {
        String outTradeNo = "m" + run;
        String dealTradeNo = "d" + run;
        jdbc.update("INSERT INTO pay_bill (out_trade_no, deal_trade_no, trade_channel, trade_type, mch_code, service_code,"
                + " order_amount, status) VALUES (?, ?, 'WECHAT', 'MICROPAY', ?, 'test', 0.01, 1)", outTradeNo, dealTradeNo, applyCode);
        String redisKey = outTradeNo + "_MICROPAY";

        // Started two minutes ago and still not paid at WeChat: past the one-minute window.
        SynchroNotifyRabbit rabbit = new SynchroNotifyRabbit(new WxPayMicropayResultBO(), new AlipayTradePayResponse(),
                new Date(System.currentTimeMillis() - 120_000L), "WECHAT", redisKey, outTradeNo, dealTradeNo);
        Supplier<Integer> status = () -> jdbc.queryForObject("SELECT status FROM pay_bill WHERE deal_trade_no = ?", Integer.class, dealTradeNo);
        Supplier<List<Integer>> results = () -> jdbc.queryForList("SELECT results FROM payment_records WHERE out_trade_no = ?"
                + " ORDER BY id", Integer.class, dealTradeNo);
        // Done once both records are written (after the bill's status).
        Resend.until(() -> status.get() == 4 && results.get().size() == 2, WAIT, attempt -> {
            JedisUtils.setex(redisKey, 600, "1");
            rabbitProduct.synchroNotifyOrderPush(rabbit);
        });
        assertEquals(4, status.get());
        assertTrue(!JedisUtils.exists(redisKey));
        // Cancelled (3), then the failed hand-on (7).
        assertEquals(List.of(3, 7), results.get());
    }

    /**
     * The guards before any payment query, called on the listeners directly (the message would otherwise go to whichever
     * running copy takes it): an order timeout whose lock is gone leaves the order open at WeChat, and a timeout or a
     * pay-by-code follow-up for a bill this program doesn't have only lets its lock go. Each message is acknowledged.
     */
    @Test
    void withoutTheLockOrTheBillTheListenersOnlyAcknowledge() throws Exception {
        String outTradeNo = "g" + run;
        JSONObject order = new JSONObject().fluentPut("serviceCode", "test").fluentPut("applyCode", applyCode)
                .fluentPut("outTradeNo", outTradeNo).fluentPut("totalAmount", "0.01").fluentPut("actuallyAmount", "0.01")
                .fluentPut("payChannel", "WECHAT").fluentPut("payType", "NATIVE").fluentPut("productInfo", "测试套餐");
        JSONObject created = JSONObject.parseObject(rest.postForObject("/operation/trade/create-order", signedIn(order.toJSONString()), String.class));
        String dealTradeNo = JSONObject.parseObject(created.getString("data")).getString("dealTradeNo");
        JSONObject bill = new JSONObject().fluentPut("tradeChannel", "WECHAT").fluentPut("tradeType", "JSAPI")
                .fluentPut("mchCode", applyCode).fluentPut("dealTradeNo", dealTradeNo);
        Supplier<String> state = () -> JSONObject.parseObject(rest.postForObject("/operation/trade/query-order",
                signedIn(bill.toJSONString()), String.class)).getJSONObject("data").getString("tradeState");
        String before = state.get();
        List<Long> acked = new ArrayList<>();

        OrderRabbitInfo info = new OrderRabbitInfo();
        info.setRedisKey(outTradeNo + "_NATIVE");
        info.setOutTradeNo(outTradeNo);
        info.setTradeChannl("WECHAT");
        JedisUtils.del(info.getRedisKey());
        rabbitConsumer.listenOrderOverTime(info, acking(acked), delivery(1, ""));
        assertEquals(before, state.get());
        assertNotEquals("CLOSED", before);

        info.setOutTradeNo("none" + run);
        JedisUtils.setex(info.getRedisKey(), 600, "1");
        rabbitConsumer.listenOrderOverTime(info, acking(acked), delivery(2, ""));
        assertFalse(JedisUtils.exists(info.getRedisKey()));

        String micropayKey = "none" + run + "_MICROPAY";
        JedisUtils.setex(micropayKey, 600, "1");
        SynchroNotifyRabbit rabbit = new SynchroNotifyRabbit(new WxPayMicropayResultBO(), new AlipayTradePayResponse(),
                new Date(), "WECHAT", micropayKey, "none" + run, "none" + run);
        rabbitConsumer.listenOrderOverTime(acking(acked), delivery(3, JSONObject.toJSONString(rabbit)));
        assertFalse(JedisUtils.exists(micropayKey));

        assertEquals(List.of(1L, 2L, 3L), acked);
    }

    /** A channel that only notes the delivery tags acknowledged on it. */
    private static Channel acking(List<Long> acked) {
        return (Channel) Proxy.newProxyInstance(Channel.class.getClassLoader(), new Class<?>[]{Channel.class}, (proxy, method, args) -> {
            if (method.getName().equals("basicAck")) {
                acked.add((Long) args[0]);
            }
            return null;
        });
    }

    private static Message delivery(long tag, String body) {
        MessageProperties properties = new MessageProperties();
        properties.setDeliveryTag(tag);
        return new Message(body.getBytes(StandardCharsets.UTF_8), properties);
    }

    private static HttpEntity<String> signedIn(String json) {
        return new HttpEntity<>(json, SignedIn.as("operation_end"));
    }
}
