package com.sellano.healthplatform.dfhmoduleoperationend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The payment jobs of the operation end (/operation/trade/*) from their HTTP endpoints, against the WeChat Pay
 * stand-in (stubs/, WxPayHandler) at the setting "stubs": it accepts the orders and the refund and answers every
 * order as not paid, so no order here ever becomes paid.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PaymentJobsTest {

    /** The merchant number; also the password of the merchant's certificate, as the SDK reads it. */
    private final String mchAccount = "19" + ThreadLocalRandom.current().nextLong(10000000L, 100000000L);

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    private final String run = UUID.randomUUID().toString().replace("-", "").substring(0, 10);

    private final String applyCode = "app" + run;

    @BeforeEach
    void merchant() throws Exception {
        // A merchant certificate for the refund (the SDK loads one for every refund): a throwaway key made here.
        Path cert = Files.createTempDirectory("wxpay").resolve("apiclient_cert.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-storetype", "PKCS12", "-keystore", cert.toString(), "-storepass", mchAccount, "-keypass", mchAccount,
                "-alias", "merchant", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + mchAccount)
                .redirectErrorStream(true).redirectOutput(new File(cert + ".log")).start();
        assertEquals(0, keytool.waitFor());

        jdbc.update("INSERT INTO pay_apply (apply_code, apply_type, is_del) VALUES (?, 'ZWBY', 0)", applyCode);
        jdbc.update("INSERT INTO pay_mch (code, apply_code, status, is_del) VALUES (?, ?, 1, 0)", applyCode, applyCode);
        Long mchId = jdbc.queryForObject("SELECT id FROM pay_mch WHERE code = ?", Long.class, applyCode);
        if (jdbc.queryForObject("SELECT COUNT(*) FROM pay_chan WHERE code = 'WECHAT' AND status = 1", Integer.class) == 0) {
            jdbc.update("INSERT INTO pay_chan (code, status, is_del) VALUES ('WECHAT', 1, 0)");
        }
        Long chanId = jdbc.queryForObject("SELECT id FROM pay_chan WHERE code = 'WECHAT' AND status = 1 LIMIT 1", Long.class);
        JSONObject param = new JSONObject().fluentPut("appId", "wx" + run).fluentPut("mchAccount", mchAccount)
                .fluentPut("mchPublicKey", "k" + run + "0123456789012345678901").fluentPut("keyPath", cert.toString());
        for (String type : new String[]{"JSAPI", "MICROPAY"}) {
            jdbc.update("INSERT INTO mch_chan (mch_id, chan_id, status, type, param, merchants_mark, mch_code, chan_code, app_id)"
                    + " VALUES (?, ?, 1, ?, ?, ?, ?, 'WECHAT', ?)", mchId, chanId, type, param.toJSONString(), mchAccount, applyCode, applyCode);
        }
    }

    @Test
    void aWechatOrderIsPlacedQueriedAsNotPaidAndRefunded() {
        HttpEntity<String> order = signedIn(order("o" + run, "NATIVE").toJSONString());
        JSONObject created = JSONObject.parseObject(rest.postForObject("/operation/trade/create-order", order, String.class));
        assertTrue(created.getBoolean("success"), created.toJSONString());
        JSONObject placed = JSONObject.parseObject(created.getString("data"));
        assertTrue(placed.getString("codeUrl").startsWith("weixin://wxpay/bizpayurl?pr="), placed.toJSONString());
        String dealTradeNo = placed.getString("dealTradeNo");

        JSONObject bill = new JSONObject().fluentPut("tradeChannel", "WECHAT").fluentPut("tradeType", "JSAPI")
                .fluentPut("mchCode", applyCode).fluentPut("dealTradeNo", dealTradeNo);
        JSONObject queried = JSONObject.parseObject(rest.postForObject("/operation/trade/query-order", signedIn(bill.toJSONString()), String.class));
        assertEquals("NOTPAY", queried.getJSONObject("data").getString("tradeState"), queried.toJSONString());
        assertEquals(1, jdbc.queryForObject("SELECT status FROM pay_bill WHERE deal_trade_no = ?", Integer.class, dealTradeNo));

        JSONObject refund = new JSONObject().fluentPut("applyCode", applyCode).fluentPut("payChannel", "WECHAT")
                .fluentPut("outTradeNo", "o" + run).fluentPut("dealTradeNo", dealTradeNo)
                .fluentPut("totalAmount", "0.01").fluentPut("refundAmount", "0.01");
        JSONObject refunded = JSONObject.parseObject(rest.postForObject("/operation/trade/refund", signedIn(refund.toJSONString()), String.class));
        assertTrue(refunded.getBoolean("success"), refunded.toJSONString());
    }

    @Test
    void aPaymentByCodeStaysUnpaid() {
        JSONObject dto = order("m" + run, "MICROPAY").fluentPut("authCode", "134567890123456789");
        JSONObject created = JSONObject.parseObject(rest.postForObject("/operation/trade/create-order", signedIn(dto.toJSONString()), String.class));
        // "支付中": the payer has not confirmed, and the bill stays unpaid.
        assertEquals(2, created.getIntValue("code"), created.toJSONString());
        assertEquals("FAIL", JSONObject.parseObject(created.getString("data")).getString("resultCode"), created.toJSONString());
        assertEquals(1, jdbc.queryForObject("SELECT status FROM pay_bill WHERE out_trade_no = ?", Integer.class, "m" + run));
    }

    private JSONObject order(String outTradeNo, String payType) {
        return new JSONObject().fluentPut("serviceCode", "test").fluentPut("applyCode", applyCode)
                .fluentPut("outTradeNo", outTradeNo).fluentPut("totalAmount", "0.01").fluentPut("actuallyAmount", "0.01")
                .fluentPut("payChannel", "WECHAT").fluentPut("payType", payType).fluentPut("productInfo", "测试套餐");
    }

    private static HttpEntity<String> signedIn(String json) {
        return new HttpEntity<>(json, SignedIn.as("operation_end"));
    }
}
