/*
 * Drives the operation end's trade endpoints over HTTP with signed-in operation_end headers and
 * checks both the JSON answers and the pay_bill rows read through JdbcTemplate. In the first test,
 * create-order returns the dealTradeNo that query-order and refund then take, so the three calls
 * must run in that order. The second places a payment by the payer's code and expects the
 * in-progress answer while the bill row stays at status 1.
 */
package com.sellano.healthplatform.dfhmoduleoperationend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The payment jobs of the operation end (/operation/trade/*) from their HTTP endpoints on the seeded merchant
 * local-apply, against the WeChat Pay stand-in (stubs/, WxPayHandler) at the setting "stubs": it accepts the orders
 * and the refund and answers every order as not paid, so no order here ever becomes paid.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PaymentJobsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Ten hex characters of a random UUID, prefixed by o or m, give each test instance its own
     * outTradeNo, so orders from earlier runs are not met again.
     */
    private final String run = UUID.randomUUID().toString().replace("-", "").substring(0, 10);

    /** The merchant the schema seeds, whose WeChat channels hold the local merchant certificate (README) for refunds. */
    private final String applyCode = "local-apply";

    @Test
    void aWechatOrderIsPlacedQueriedAsNotPaidAndRefunded() {
        // Placed as NATIVE, so the answer carries a codeUrl in WeChat's bizpayurl form rather than
        // a payer's code result.
        HttpEntity<String> order = signedIn(order("o" + run, "NATIVE").toJSONString());
        JSONObject created = JSONObject.parseObject(rest.postForObject("/operation/trade/create-order", order, String.class));
        assertTrue(created.getBoolean("success"), created.toJSONString());
        // The data field is itself a JSON string, so it is parsed a second time to reach codeUrl
        // and dealTradeNo.
        JSONObject placed = JSONObject.parseObject(created.getString("data"));
        assertTrue(placed.getString("codeUrl").startsWith("weixin://wxpay/bizpayurl?pr="), placed.toJSONString());
        String dealTradeNo = placed.getString("dealTradeNo");

        // The query names the bill by dealTradeNo, the number the program returned, together with
        // the merchant code.
        JSONObject bill = new JSONObject().fluentPut("tradeChannel", "WECHAT").fluentPut("tradeType", "JSAPI")
                .fluentPut("mchCode", applyCode).fluentPut("dealTradeNo", dealTradeNo);
        JSONObject queried = JSONObject.parseObject(rest.postForObject("/operation/trade/query-order", signedIn(bill.toJSONString()), String.class));
        assertEquals("NOTPAY", queried.getJSONObject("data").getString("tradeState"), queried.toJSONString());
        // Status 1 is the value the row still holds after the NOTPAY answer, read straight from
        // pay_bill by dealTradeNo.
        assertEquals(1, jdbc.queryForObject("SELECT status FROM pay_bill WHERE deal_trade_no = ?", Integer.class, dealTradeNo));

        // The refund carries both the caller's outTradeNo and the program's dealTradeNo, and
        // refunds the full 0.01 total.
        JSONObject refund = new JSONObject().fluentPut("applyCode", applyCode).fluentPut("payChannel", "WECHAT")
                .fluentPut("outTradeNo", "o" + run).fluentPut("dealTradeNo", dealTradeNo)
                .fluentPut("totalAmount", "0.01").fluentPut("refundAmount", "0.01");
        JSONObject refunded = JSONObject.parseObject(rest.postForObject("/operation/trade/refund", signedIn(refund.toJSONString()), String.class));
        assertTrue(refunded.getBoolean("success"), refunded.toJSONString());
    }

    @Test
    void aPaymentByCodeStaysUnpaid() {
        // MICROPAY takes the payer's authCode in the request instead of returning a code URL.
        JSONObject dto = order("m" + run, "MICROPAY").fluentPut("authCode", "134567890123456789");
        JSONObject created = JSONObject.parseObject(rest.postForObject("/operation/trade/create-order", signedIn(dto.toJSONString()), String.class));
        // "支付中": the payer has not confirmed, and the bill stays unpaid.
        assertEquals(2, created.getIntValue("code"), created.toJSONString());
        // Here data is again a JSON string; code 2 comes with resultCode FAIL, and the bill found
        // by outTradeNo is still status 1.
        assertEquals("FAIL", JSONObject.parseObject(created.getString("data")).getString("resultCode"), created.toJSONString());
        assertEquals(1, jdbc.queryForObject("SELECT status FROM pay_bill WHERE out_trade_no = ?", Integer.class, "m" + run));
    }

    /**
     * The create-order body both tests share: the seeded applyCode, WECHAT channel, and 0.01 as
     * both total and actual amount; only outTradeNo and payType vary.
     */
    private JSONObject order(String outTradeNo, String payType) {
        return new JSONObject().fluentPut("serviceCode", "test").fluentPut("applyCode", applyCode)
                .fluentPut("outTradeNo", outTradeNo).fluentPut("totalAmount", "0.01").fluentPut("actuallyAmount", "0.01")
                .fluentPut("payChannel", "WECHAT").fluentPut("payType", payType).fluentPut("productInfo", "测试套餐");
    }

    private static HttpEntity<String> signedIn(String json) {
        return new HttpEntity<>(json, SignedIn.as("operation_end"));
    }
}
