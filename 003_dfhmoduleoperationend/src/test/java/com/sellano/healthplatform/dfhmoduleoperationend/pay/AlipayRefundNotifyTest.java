/*
 * Generates two RSA key pairs and seeds a payment application, an Alipay merchant channel whose
 * param JSON holds the first pair's public key, and a refunding pay bill tied to it by mch_code,
 * deal trade number and refund number. It posts one refund notice to /notify/alipayRefund twice.
 * Signed with the other pair's key, it must be answered "fail" with the bill unchanged. Signed
 * with the matching key, it must be answered "success", move the bill on and record the refund
 * amount. The bad signature goes first, so the test shows a rejected notice leaves the bill as it
 * was before a good one changes it.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.pay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.alipay.api.internal.util.AlipaySignature;

import java.math.BigDecimal;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The Alipay refund notice (/notify/alipayRefund): checked with the Alipay public key of the bill's merchant channel; a
 * notice signed by another key leaves the bill refunding, a correctly signed one marks it refunded.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AlipayRefundNotifyTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void anAlipayRefundNoticeCountsOnlyWithTheAlipayKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 2048-bit keys suit RSA2, which signs with SHA256withRSA.
        generator.initialize(2048);
        KeyPair alipayKeys = generator.generateKeyPair();
        KeyPair otherKeys = generator.generateKeyPair();

        // The run suffix makes every seeded code and trade number unique, so rows from earlier
        // runs cannot match.
        String run = String.valueOf(System.nanoTime());
        String mchCode = "alirefund" + run;
        // getEncoded on an RSA public key gives X.509 bytes, the Base64 public-key form the Alipay
        // SDK verifies with.
        JSONObject param = new JSONObject().fluentPut("appId", "aliapp")
                .fluentPut("mchPublicKey", Base64.getEncoder().encodeToString(alipayKeys.getPublic().getEncoded()));
        jdbc.update("INSERT INTO pay_apply (apply_code, apply_id, apply_key, is_del) VALUES (?, ?, ?, 0)", mchCode, "id" + run, "key" + run);
        // The channel's param appId, not its app_id column, carries the same value as the notice's
        // app_id.
        jdbc.update("INSERT INTO mch_chan (status, type, param, merchants_mark, mch_code, chan_code, app_id) VALUES (1, 'APP', ?, ?, ?, 'ALIPAY', ?)",
                param.toJSONString(), "alimch" + run, mchCode, mchCode);
        // A paid bill whose refund has been asked for (status 5, refunding).
        jdbc.update("INSERT INTO pay_bill (out_trade_no, deal_trade_no, order_amount, deal_amount, mch_code, trade_channel, trade_type,"
                + " service_code, status, out_refund_no) VALUES (?, ?, 10.00, 10.00, ?, 'ALIPAY', 'APP', 'refund-test', 5, ?)",
                "order-" + run, "zz" + run, mchCode, "rf" + run);

        Map<String, String> notice = new LinkedHashMap<>();
        notice.put("notify_type", "trade_status_sync");
        notice.put("app_id", "aliapp");
        // out_trade_no carries the bill's deal_trade_no and out_biz_no its out_refund_no; these
        // are how the notice reaches the seeded bill.
        notice.put("out_trade_no", "zz" + run);
        notice.put("out_biz_no", "rf" + run);
        notice.put("trade_no", "ali" + run);
        notice.put("trade_status", "TRADE_CLOSED");
        // Equal to the bill's 10.00, which the final assertion reads back as refund_amount.
        notice.put("refund_fee", "10.00");
        notice.put("gmt_refund", "2026-01-01 12:30:00");
        notice.put("sign_type", "RSA2");
        // The content to sign is the parameters sorted by key and joined as key=value with &,
        // leaving out sign and sign_type. It is computed once before any sign is added, so both
        // signatures cover identical content.
        String content = AlipaySignature.getSignCheckContentV1(notice);

        // getEncoded on the private key gives PKCS#8 bytes, the Base64 form rsaSign takes.
        notice.put("sign", AlipaySignature.rsaSign(content, Base64.getEncoder().encodeToString(otherKeys.getPrivate().getEncoded()), "UTF-8", "RSA2"));
        assertEquals("fail", postForm(notice));
        assertEquals(5, billStatus(run));

        // put replaces the earlier sign value, so the second post differs from the first only in
        // its signature.
        notice.put("sign", AlipaySignature.rsaSign(content, Base64.getEncoder().encodeToString(alipayKeys.getPrivate().getEncoded()), "UTF-8", "RSA2"));
        assertEquals("success", postForm(notice));
        assertEquals(6, billStatus(run));
        // compareTo ignores scale, while BigDecimal.equals would tell 10.00 from 10.0.
        assertEquals(0, new BigDecimal("10.00").compareTo(
                jdbc.queryForObject("SELECT refund_amount FROM pay_bill WHERE deal_trade_no = ?", BigDecimal.class, "zz" + run)));
    }

    private int billStatus(String run) {
        // Looks the bill up by the same deal trade number the notice sent.
        return jdbc.queryForObject("SELECT status FROM pay_bill WHERE deal_trade_no = ?", Integer.class, "zz" + run);
    }

    private String postForm(Map<String, String> fields) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // Each map entry becomes one url-encoded form field.
        fields.forEach(form::add);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return rest.postForObject("/notify/alipayRefund", new HttpEntity<>(form, headers), String.class);
    }
}
