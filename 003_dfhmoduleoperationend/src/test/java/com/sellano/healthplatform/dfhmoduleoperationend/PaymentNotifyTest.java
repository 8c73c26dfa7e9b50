package com.sellano.healthplatform.dfhmoduleoperationend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.alibaba.fastjson.JSONObject;
import com.alipay.api.internal.util.AlipaySignature;
import com.github.binarywang.wxpay.util.SignUtils;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;
import com.sellano.healthplatform.dfhmoduleservice.service.payment.PayFactory;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Orders placed through /operation/trade/* stay unpaid at the stand-ins (stubs/: WxPayHandler, AlipayHandler);
 * only the notices that this test makes and signs itself, sent to the program's own /notify/* endpoints, mark a
 * bill paid. Nothing outside the tests can do that. Skipped while /notify/* (NotifyController, which waits for a
 * NotifyService implementation) is not in the build.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PaymentNotifyTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private ApplicationContext context;

    @Value("${stubs}")
    private String stubs;

    private final String run = UUID.randomUUID().toString().replace("-", "").substring(0, 10);

    private final String applyCode = "app" + run;

    private final String mchAccount = "19" + ThreadLocalRandom.current().nextLong(10000000L, 100000000L);

    @BeforeEach
    void notifyIsInTheBuild() {
        assumeTrue(context.containsBean("com.sellano.healthplatform.dfhmoduleoperationend.controller.payment.NotifyController"),
                "/notify/* is not in the build yet");
    }

    @Test
    void aWechatOrderBecomesPaidOnlyByASignedNotice() {
        String mchKey = "k" + run + "0123456789012345678901";
        merchant("WECHAT", "JSAPI", new JSONObject().fluentPut("appId", "wx" + run).fluentPut("mchAccount", mchAccount).fluentPut("mchPublicKey", mchKey));
        String dealTradeNo = placeOrder("WECHAT", "NATIVE");
        assertEquals(1, status(dealTradeNo));

        Map<String, String> notice = new TreeMap<>();
        notice.put("return_code", "SUCCESS");
        notice.put("result_code", "SUCCESS");
        notice.put("appid", "wx" + run);
        notice.put("mch_id", mchAccount);
        notice.put("nonce_str", run);
        notice.put("openid", "o" + run);
        notice.put("trade_type", "NATIVE");
        notice.put("bank_type", "OTHERS");
        notice.put("total_fee", "1");
        notice.put("cash_fee", "1");
        notice.put("transaction_id", "42" + run);
        notice.put("out_trade_no", dealTradeNo);
        notice.put("time_end", "20260101120000");
        // Signed with a wrong key, the notice is refused and the bill stays unpaid.
        String forged = toXml(notice, SignUtils.createSign(notice, "MD5", "not-the-key", null));
        assertTrue(rest.postForObject("/notify/wechat", forged, String.class).contains("FAIL"));
        assertEquals(1, status(dealTradeNo));

        String signed = toXml(notice, SignUtils.createSign(notice, "MD5", mchKey, null));
        assertTrue(rest.postForObject("/notify/wechat", signed, String.class).contains("SUCCESS"));
        assertEquals(3, status(dealTradeNo));
    }

    @Test
    void anAlipayOrderIsPlacedUnpaidAndBecomesPaidOnlyByASignedNotice() throws Exception {
        assumeTrue(PayFactory.getTradeType("ALIPAY") != null, "the Alipay channel (AlipayServiceImpl) is not in the build yet");
        // The stand-in signs its answers with its own key, which takes the place of Alipay's public key.
        String stubPublicKey = rest.getForObject(stubs + "/alipay/stub/publicKey", String.class);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        String appPrivateKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        JSONObject param = new JSONObject().fluentPut("appId", "2021" + run).fluentPut("appPrivateKey", appPrivateKey)
                .fluentPut("mchPublicKey", stubPublicKey);
        merchant("ALIPAY", "F2FPRECREATE", param);

        String dealTradeNo = placeOrder("ALIPAY", "F2FPRECREATE");
        JSONObject bill = new JSONObject().fluentPut("tradeChannel", "ALIPAY").fluentPut("tradeType", "F2FPRECREATE")
                .fluentPut("mchCode", applyCode).fluentPut("outTradeNo", dealTradeNo);
        JSONObject queried = JSONObject.parseObject(rest.postForObject("/operation/trade/query-order", signedIn(bill.toJSONString()), String.class));
        assertEquals("FAIL", queried.getJSONObject("data").getString("returnCode"), queried.toJSONString());
        assertEquals(1, status(dealTradeNo));

        // The test now plays Alipay for the notice: its own key pair replaces the stand-in's key.
        KeyPair alipay = generator.generateKeyPair();
        jdbc.update("UPDATE mch_chan SET param = ? WHERE app_id = ?",
                param.fluentPut("mchPublicKey", Base64.getEncoder().encodeToString(alipay.getPublic().getEncoded())).toJSONString(), applyCode);
        Map<String, String> notice = new TreeMap<>();
        notice.put("notify_type", "trade_status_sync");
        notice.put("app_id", "2021" + run);
        notice.put("out_trade_no", dealTradeNo);
        notice.put("trade_no", "2026" + run);
        notice.put("trade_status", "TRADE_SUCCESS");
        notice.put("total_amount", "0.01");
        notice.put("gmt_payment", "2026-01-01 12:00:00");
        notice.put("charset", "UTF-8");
        notice.put("sign_type", "RSA2");
        String content = AlipaySignature.getSignCheckContentV1(notice);
        notice.put("sign", AlipaySignature.rsa256Sign(content, Base64.getEncoder().encodeToString(alipay.getPrivate().getEncoded()), "UTF-8"));

        Map<String, String> forged = new TreeMap<>(notice);
        forged.put("total_amount", "100.00");
        assertEquals("fail", rest.postForObject("/notify/alipay", form(forged), String.class));
        assertEquals(1, status(dealTradeNo));

        assertEquals("success", rest.postForObject("/notify/alipay", form(notice), String.class));
        assertEquals(3, status(dealTradeNo));
    }

    private void merchant(String channel, String type, JSONObject param) {
        jdbc.update("INSERT INTO pay_apply (apply_code, apply_type, is_del) VALUES (?, 'ZWBY', 0)", applyCode);
        jdbc.update("INSERT INTO pay_mch (code, apply_code, status, is_del) VALUES (?, ?, 1, 0)", applyCode, applyCode);
        Long mchId = jdbc.queryForObject("SELECT id FROM pay_mch WHERE code = ?", Long.class, applyCode);
        if (jdbc.queryForObject("SELECT COUNT(*) FROM pay_chan WHERE code = ? AND status = 1", Integer.class, channel) == 0) {
            jdbc.update("INSERT INTO pay_chan (code, status, is_del) VALUES (?, 1, 0)", channel);
        }
        Long chanId = jdbc.queryForObject("SELECT id FROM pay_chan WHERE code = ? AND status = 1 LIMIT 1", Long.class, channel);
        jdbc.update("INSERT INTO mch_chan (mch_id, chan_id, status, type, param, merchants_mark, mch_code, chan_code, app_id)"
                + " VALUES (?, ?, 1, ?, ?, ?, ?, ?, ?)", mchId, chanId, type, param.toJSONString(), mchAccount, applyCode, channel, applyCode);
    }

    /** Places an order through /operation/trade/create-order and gives its deal trade number. */
    private String placeOrder(String channel, String payType) {
        JSONObject dto = new JSONObject().fluentPut("serviceCode", "test").fluentPut("applyCode", applyCode)
                .fluentPut("outTradeNo", "o" + run).fluentPut("totalAmount", "0.01").fluentPut("actuallyAmount", "0.01")
                .fluentPut("payChannel", channel).fluentPut("payType", payType).fluentPut("productInfo", "测试套餐");
        JSONObject created = JSONObject.parseObject(rest.postForObject("/operation/trade/create-order", signedIn(dto.toJSONString()), String.class));
        assertTrue(created.getBoolean("success"), created.toJSONString());
        String dealTradeNo = JSONObject.parseObject(created.getString("data")).getString("dealTradeNo");
        assertNotEquals(null, dealTradeNo, created.toJSONString());
        return dealTradeNo;
    }

    private Integer status(String dealTradeNo) {
        return jdbc.queryForObject("SELECT status FROM pay_bill WHERE deal_trade_no = ?", Integer.class, dealTradeNo);
    }

    private static String toXml(Map<String, String> fields, String sign) {
        StringBuilder xml = new StringBuilder("<xml>");
        fields.forEach((k, v) -> xml.append('<').append(k).append('>').append(v).append("</").append(k).append('>'));
        return xml.append("<sign>").append(sign).append("</sign></xml>").toString();
    }

    private static HttpEntity<MultiValueMap<String, String>> form(Map<String, String> fields) {
        MultiValueMap<String, String> body = new LinkedMultiValueMap<>();
        fields.forEach(body::add);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return new HttpEntity<>(body, headers);
    }

    private static HttpEntity<String> signedIn(String json) {
        return new HttpEntity<>(json, SignedIn.as("operation_end"));
    }
}
