package com.sellano.healthplatform.dfhmoduleoperationend.pay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.binarywang.wxpay.util.SignUtils;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;

import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation cashier (/operation/commerce/cashier/*) from its HTTP endpoints: an order of a package is placed and
 * paid by WeChat code; the WeChat Pay stand-in answers it not paid, so the order stays unpaid. Only a correctly signed
 * notice to /notify/wechat, made here, lets the bill be paid; OrderNotifyListener then takes the cashier message and
 * the order becomes paid, which the user end (/user/commerce/orderDetail) shows.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CashierPayTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private final String run = UUID.randomUUID().toString().replace("-", "").substring(0, 10);

    private final String applyCode = "cash" + run;

    private final String mchAccount = "mch" + run;

    private final String mchKey = "key" + run;

    private long organizationId;

    private long packageId;

    private long customerId;

    @Autowired
    private AmqpAdmin amqpAdmin;

    @Value("${stubs}")
    private String stubs;

    @BeforeEach
    void shopWithMerchantAndPackage() {
        organizationId = System.nanoTime() % 1000000000L;
        jdbc.update("INSERT INTO pay_apply (apply_code, apply_id, apply_key, apply_type, is_del) VALUES (?, ?, ?, 'ZWBY', 0)",
                applyCode, "id" + run, "applykey" + run);
        jdbc.update("INSERT INTO shop (shop_name, sys_organization_id, pay_apply_merchant, status, is_del) VALUES (?, ?, ?, 1, 0)",
                "店" + run, organizationId, applyCode);
        JSONObject param = new JSONObject().fluentPut("appId", "wx" + run).fluentPut("mchAccount", mchAccount)
                .fluentPut("mchPublicKey", mchKey);
        jdbc.update("INSERT INTO mch_chan (status, type, param, merchants_mark, mch_code, chan_code, app_id)"
                + " VALUES (1, 'MICROPAY', ?, ?, ?, 'WECHAT', ?)", param.toJSONString(), mchAccount, applyCode, applyCode);

        jdbc.update("INSERT INTO goods (goods_name, price, is_del) VALUES (?, 10.00, 0)", "体检" + run);
        Long goodsId = jdbc.queryForObject("SELECT id FROM goods WHERE goods_name = ?", Long.class, "体检" + run);
        jdbc.update("INSERT INTO package (package_name, price, package_period, period_unit, putaway, is_del) VALUES (?, 0.01, 30, 1, 1, 0)",
                "套餐" + run);
        packageId = jdbc.queryForObject("SELECT id FROM package WHERE package_name = ?", Long.class, "套餐" + run);
        jdbc.update("INSERT INTO package_detail (package_id, benefits_id, benefits_type, service_num, if_un_limit_num, is_del)"
                + " VALUES (?, ?, 2, 1, 0, 0)", packageId, goodsId);
        jdbc.update("INSERT INTO family (family_name, is_del) VALUES (?, 0)", "家庭" + run);
        Long familyId = jdbc.queryForObject("SELECT id FROM family WHERE family_name = ?", Long.class, "家庭" + run);
        jdbc.update("INSERT INTO customer (name, family_id, is_del) VALUES (?, ?, 0)", "客户" + run, familyId);
        customerId = jdbc.queryForObject("SELECT id FROM customer WHERE name = ?", Long.class, "客户" + run);
    }

    @Test
    void aWechatCodePaymentStaysUnpaidUntilASignedNotice() throws Exception {
        long orderId = placeOrder();
        String paid = payByCode(orderId, 2);
        // The stand-in answers the code payment not paid: the order, its receipt and the bill stay unpaid.
        assertEquals(1, orderStatus(orderId), paid);
        String receipNo = jdbc.queryForObject("SELECT receip_no FROM receip WHERE order_id = ?", String.class, orderId);
        assertEquals(1, jdbc.queryForObject("SELECT pay_status FROM receip WHERE order_id = ?", Integer.class, orderId));
        String dealTradeNo = jdbc.queryForObject("SELECT deal_trade_no FROM pay_bill WHERE out_trade_no = ?", String.class, receipNo);
        assertEquals(1, jdbc.queryForObject("SELECT status FROM pay_bill WHERE out_trade_no = ?", Integer.class, receipNo));
        assertEquals(1, userSees(orderId));

        // A correctly signed WeChat notice, made here: the bill is paid, and the cashier message pays the order.
        Map<String, String> notice = new TreeMap<>();
        notice.put("appid", "wx" + run);
        notice.put("mch_id", mchAccount);
        notice.put("nonce_str", "n" + run);
        notice.put("out_trade_no", dealTradeNo);
        notice.put("transaction_id", "wx" + run);
        notice.put("total_fee", "1");
        notice.put("time_end", "20260101120000");
        notice.put("trade_type", "MICROPAY");
        notice.put("return_code", "SUCCESS");
        notice.put("result_code", "SUCCESS");
        notice.put("sign", SignUtils.createSign(notice, "MD5", mchKey, null));
        String answer = postXml("/notify/wechat", notice);
        assertTrue(answer.contains("<return_code><![CDATA[SUCCESS]]></return_code>"), answer);
        assertEquals(3, jdbc.queryForObject("SELECT status FROM pay_bill WHERE out_trade_no = ?", Integer.class, receipNo));

        for (int i = 0; i < 100 && orderStatus(orderId) != 3; i++) {
            Thread.sleep(200);
        }
        // The cashier message goes to whichever consumer of the queue takes it; on a broker shared with other
        // programs it may have gone to one of them (with only this JVM listening, as in .ci/run, it is ours).
        if (orderStatus(orderId) != 3) {
            assumeTrue(amqpAdmin.getQueueInfo("cashier_order_queue").getConsumerCount() == 1, "another program took the cashier message");
        }
        assertEquals(3, orderStatus(orderId));
        assertEquals(3, jdbc.queryForObject("SELECT pay_status FROM receip WHERE order_id = ?", Integer.class, orderId));

        assertEquals(3, userSees(orderId));
    }

    @Test
    void anAlipayCodePaymentStaysUnpaid() throws Exception {
        // The Alipay stand-in signs its answers with its own key, which goes in place of Alipay's public key.
        String stubKey = rest.getRestTemplate().getForObject(stubs + "/alipay/stub/publicKey", String.class);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        JSONObject param = new JSONObject().fluentPut("appId", "ali" + run).fluentPut("mchPublicKey", stubKey.trim())
                .fluentPut("appPrivateKey", Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded()));
        jdbc.update("INSERT INTO mch_chan (status, type, param, merchants_mark, mch_code, chan_code, app_id)"
                + " VALUES (1, 'F2FPAY', ?, ?, ?, 'ALIPAY', ?)", param.toJSONString(), "ali" + run, applyCode, applyCode);

        long orderId = placeOrder();
        String paid = payByCode(orderId, 3);
        assertEquals(1, orderStatus(orderId), paid);
        String receipNo = jdbc.queryForObject("SELECT receip_no FROM receip WHERE order_id = ?", String.class, orderId);
        assertEquals(1, jdbc.queryForObject("SELECT pay_status FROM receip WHERE order_id = ?", Integer.class, orderId));
        assertEquals(1, jdbc.queryForObject("SELECT status FROM pay_bill WHERE out_trade_no = ?", Integer.class, receipNo), paid);
        assertEquals(1, userSees(orderId));
    }

    /** Places an order of the package at the cashier; answers its id. */
    private long placeOrder() {
        JSONObject insert = new JSONObject().fluentPut("organizationId", organizationId).fluentPut("customerId", customerId)
                .fluentPut("insertOrderPackageDTOList", new JSONArray().fluentAdd(
                        new JSONObject().fluentPut("packageId", packageId).fluentPut("num", 1)));
        JSONObject placed = JSONObject.parseObject(rest.postForObject("/operation/commerce/cashier/insertOrder",
                new HttpEntity<>(insert.toJSONString(), SignedIn.as("operation_end")), String.class));
        assertTrue(placed.getBoolean("success"), placed.toJSONString());
        return placed.getJSONObject("data").getLongValue("id");
    }

    /** Pays the whole order at the cashier with the payer's code (pay code 2 WeChat, 3 Alipay); answers the reply. */
    private String payByCode(long orderId, int payCode) {
        JSONObject pay = new JSONObject().fluentPut("orderId", orderId).fluentPut("organizationId", organizationId)
                .fluentPut("payType", 1).fluentPut("payOrderItemDTOList", new JSONArray().fluentAdd(new JSONObject()
                        .fluentPut("price", "0.01").fluentPut("payCode", payCode).fluentPut("authCode", "134567890123456789")));
        return rest.postForObject("/operation/commerce/cashier/payOrder",
                new HttpEntity<>(pay.toJSONString(), SignedIn.as("operation_end")), String.class);
    }

    /** The order's status as the user end shows it (/user/commerce/orderDetail). */
    private int userSees(long orderId) {
        JSONObject seen = JSONObject.parseObject(rest.exchange("/user/commerce/orderDetail?orderId=" + orderId, HttpMethod.GET,
                new HttpEntity<>(SignedIn.as("user_end")), String.class).getBody());
        assertTrue(seen.getBoolean("success"), seen.toJSONString());
        return seen.getJSONObject("data").getJSONObject("order").getIntValue("orderStatus");
    }

    private int orderStatus(long orderId) {
        return jdbc.queryForObject("SELECT order_status FROM orders WHERE id = ?", Integer.class, orderId);
    }

    private String postXml(String path, Map<String, String> fields) {
        StringBuilder xml = new StringBuilder("<xml>");
        fields.forEach((k, v) -> xml.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
        xml.append("</xml>");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_XML);
        return rest.postForObject(path, new HttpEntity<>(xml.toString(), headers), String.class);
    }
}
