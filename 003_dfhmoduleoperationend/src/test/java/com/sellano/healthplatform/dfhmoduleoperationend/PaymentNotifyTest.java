/*
 * Each test seeds its own merchant channel, apply record and unpaid bill, suffixing every name
 * with System.nanoTime() so runs never share rows. It then posts a notice to /notify and reads the
 * bill back through PayBillService to see whether its status moved. WeChat notices go as XML
 * through postXml and the Alipay one as a form through postForm. Signatures come from the WeChat
 * Pay SDK's SignUtils and from AlipaySignature, and refund payloads from encryptReqInfo. In each
 * test a rejected notice is sent before the correct one, so the later assertions also show the
 * refusal changed nothing.
 */
package com.sellano.healthplatform.dfhmoduleoperationend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alipay.api.internal.util.AlipaySignature;
import com.github.binarywang.wxpay.util.SignUtils;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.MchChanService;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayApplyService;
import com.sellano.healthplatform.dfhmoduleservice.dao.payment.PayBillService;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.MchChanEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayApplyEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayBillEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.payment.OrderStatusEnum;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The payment notices (/notify/*) through the whole program: a notice whose signature does not
 * check out is refused and leaves the bill unpaid; a correctly signed one marks it paid. A WeChat
 * refund notice counts only when its req_info decrypts with the merchant key.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PaymentNotifyTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private PayBillService payBillService;
    @Autowired
    private MchChanService mchChanService;
    @Autowired
    private PayApplyService payApplyService;

    /**
     * The channel's param JSON holds the merchant key as mchPublicKey and mchAccount equal to the
     * notice's mch_id, so the key to check against is found through mch_id.
     */
    @Test
    void weChatPayNoticeIsCheckedWithTheMerchantKey() {
        String run = String.valueOf(System.nanoTime());
        String mchCode = "notify-mch-" + run;
        String merchantsMark = "wxmch" + run;
        String mchKey = "key-" + run;
        JSONObject param = new JSONObject();
        param.put("appId", "wxapp");
        param.put("mchAccount", merchantsMark);
        param.put("mchPublicKey", mchKey);
        saveMchChan(mchCode, "WECHAT", "JSAPI", merchantsMark, param.toJSONString());
        saveApply(mchCode);
        String dealTradeNo = "zz" + run;
        saveBill(mchCode, dealTradeNo, "WECHAT", "JSAPI");

        // A TreeMap keeps the fields in key order, so the XML posted lists them sorted; removing
        // and re-adding sign keeps the rest unchanged.
        Map<String, String> notice = new TreeMap<>();
        notice.put("appid", "wxapp");
        notice.put("mch_id", merchantsMark);
        notice.put("nonce_str", "n" + run);
        notice.put("out_trade_no", dealTradeNo);
        notice.put("transaction_id", "wx" + run);
        // WeChat amounts are in fen: 1000 fen is 10.00, the bill's order amount.
        notice.put("total_fee", "1000");
        notice.put("time_end", "20260101120000");
        notice.put("trade_type", "JSAPI");
        notice.put("return_code", "SUCCESS");
        notice.put("result_code", "SUCCESS");

        // Signed with another key: refused, bill stays unpaid.
        notice.put("sign", SignUtils.createSign(notice, "MD5", "not-the-key", null));
        // A well-formed MD5 signature made with a different key: the answer is FAIL and the bill
        // status is still UNPAY.
        String refused = postXml("/notify/wechat", notice);
        assertTrue(refused.contains("<return_code><![CDATA[FAIL]]></return_code>"), refused);
        assertEquals(OrderStatusEnum.UNPAY.getValue(), payBillService.getByOutTradeNo(dealTradeNo).getStatus());

        // No signature at all: refused as well.
        notice.remove("sign");
        // With sign removed, the same fields must still be refused.
        refused = postXml("/notify/wechat", notice);
        assertTrue(refused.contains("<return_code><![CDATA[FAIL]]></return_code>"), refused);
        assertEquals(OrderStatusEnum.UNPAY.getValue(), payBillService.getByOutTradeNo(dealTradeNo).getStatus());

        // Signed with the merchant key: accepted, bill paid with the channel's trade number.
        notice.put("sign", SignUtils.createSign(notice, "MD5", mchKey, null));
        String accepted = postXml("/notify/wechat", notice);
        assertTrue(accepted.contains("<return_code><![CDATA[SUCCESS]]></return_code>"), accepted);
        PayBillEntity paid = payBillService.getByOutTradeNo(dealTradeNo);
        assertEquals(OrderStatusEnum.PAID.getValue(), paid.getStatus());
        assertEquals("wx" + run, paid.getTradeNo());
    }

    @Test
    void aliPayNoticeIsCheckedWithTheAlipayPublicKey() throws Exception {
        // Two fresh 2048-bit RSA pairs: only the public half of alipayKeys is stored on the
        // channel, so a signature from otherKeys is well formed but cannot verify.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair alipayKeys = generator.generateKeyPair();
        KeyPair otherKeys = generator.generateKeyPair();
        // getEncoded gives the X.509 form of the public key, Base64-encoded as the channel stores
        // it.
        String alipayPublicKey = Base64.getEncoder().encodeToString(alipayKeys.getPublic().getEncoded());

        String run = String.valueOf(System.nanoTime());
        String mchCode = "notify-ali-" + run;
        JSONObject param = new JSONObject();
        param.put("appId", "aliapp");
        param.put("mchPublicKey", alipayPublicKey);
        // For the Alipay channel, mchPublicKey holds Alipay's public key, the one notices are
        // verified with, and there is no mchAccount.
        saveMchChan(mchCode, "ALIPAY", "APP", "alimch" + run, param.toJSONString());
        saveApply(mchCode);
        String dealTradeNo = "zz" + run;
        saveBill(mchCode, dealTradeNo, "ALIPAY", "APP");

        Map<String, String> notice = new LinkedHashMap<>();
        notice.put("notify_type", "trade_status_sync");
        notice.put("app_id", "aliapp");
        notice.put("out_trade_no", dealTradeNo);
        notice.put("trade_no", "ali" + run);
        notice.put("trade_status", "TRADE_SUCCESS");
        notice.put("total_amount", "10.00");
        notice.put("gmt_payment", "2026-01-01 12:00:00");
        notice.put("sign_type", "RSA2");

        // The signed content is built once, before sign is put in the map, so both signatures
        // cover the same fields and neither covers itself.
        String content = AlipaySignature.getSignCheckContentV1(notice);
        notice.put("sign", AlipaySignature.rsaSign(content,
                Base64.getEncoder().encodeToString(otherKeys.getPrivate().getEncoded()), "UTF-8", "RSA2"));
        // Alipay notices are answered with the bare words fail or success, not JSON or XML.
        assertEquals("fail", postForm("/notify/alipay", notice));
        assertEquals(OrderStatusEnum.UNPAY.getValue(), payBillService.getByOutTradeNo(dealTradeNo).getStatus());

        notice.put("sign", AlipaySignature.rsaSign(content,
                Base64.getEncoder().encodeToString(alipayKeys.getPrivate().getEncoded()), "UTF-8", "RSA2"));
        assertEquals("success", postForm("/notify/alipay", notice));
        PayBillEntity paid = payBillService.getByOutTradeNo(dealTradeNo);
        assertEquals(OrderStatusEnum.PAID.getValue(), paid.getStatus());
        assertEquals("ali" + run, paid.getTradeNo());
    }

    @Test
    void weChatRefundNoticeMustDecryptWithTheMerchantKey() throws Exception {
        String run = String.valueOf(System.nanoTime());
        String mchCode = "notify-wxrefund-" + run;
        String merchantsMark = "wxrf" + run;
        String mchKey = "refund-key-" + run;
        JSONObject param = new JSONObject();
        param.put("appId", "wxapp");
        param.put("mchAccount", merchantsMark);
        param.put("mchPublicKey", mchKey);
        saveMchChan(mchCode, "WECHAT", "JSAPI", merchantsMark, param.toJSONString());
        saveApply(mchCode);
        String dealTradeNo = "zz" + run;
        saveBill(mchCode, dealTradeNo, "WECHAT", "JSAPI");
        // The bill is moved to REFUNDING with an outRefundNo before any notice, so the refund
        // notice's out_refund_no has a bill to match.
        PayBillEntity refunding = payBillService.getByOutTradeNo(dealTradeNo);
        refunding.setStatus(OrderStatusEnum.REFUNDING.getValue());
        refunding.setOutRefundNo("rf" + run);
        payBillService.updateById(refunding);

        // refund_fee 1000 fen is 10.00, the value the refunded bill must show; the XML is plain
        // text until encryptReqInfo encrypts it.
        String reqInfo = "<root><out_refund_no><![CDATA[rf" + run + "]]></out_refund_no>"
                + "<out_trade_no><![CDATA[" + dealTradeNo + "]]></out_trade_no>"
                + "<refund_id><![CDATA[wxrefund" + run + "]]></refund_id>"
                + "<refund_status><![CDATA[SUCCESS]]></refund_status>"
                + "<refund_fee><![CDATA[1000]]></refund_fee>"
                + "<success_time><![CDATA[2026-01-01 12:30:00]]></success_time></root>";
        Map<String, String> notice = new LinkedHashMap<>();
        notice.put("return_code", "SUCCESS");
        notice.put("appid", "wxapp");
        notice.put("mch_id", merchantsMark);
        notice.put("nonce_str", "n" + run);

        // Encrypted with the wrong key, req_info does not decrypt, so the answer is FAIL and the
        // bill stays REFUNDING.
        notice.put("req_info", encryptReqInfo(reqInfo, "not-the-key"));
        String refused = postXml("/notify/wechatRefund", notice);
        assertTrue(refused.contains("<return_code><![CDATA[FAIL]]></return_code>"), refused);
        assertEquals(OrderStatusEnum.REFUNDING.getValue(), payBillService.getByOutTradeNo(dealTradeNo).getStatus());

        notice.put("req_info", encryptReqInfo(reqInfo, mchKey));
        String accepted = postXml("/notify/wechatRefund", notice);
        assertTrue(accepted.contains("<return_code><![CDATA[SUCCESS]]></return_code>"), accepted);
        PayBillEntity refunded = payBillService.getByOutTradeNo(dealTradeNo);
        assertEquals(OrderStatusEnum.HAVE_A_REFUND.getValue(), refunded.getStatus());
        // compareTo ignores scale, so a stored 10 or 10.0000 still counts as 10.00, where
        // BigDecimal.equals would not.
        assertEquals(0, new BigDecimal("10.00").compareTo(refunded.getRefundAmount()));
    }

    /**
     * WeChat encrypts a refund notice's req_info with AES-256-ECB, keyed by the lower-case MD5 of
     * the merchant key.
     */
    private String encryptReqInfo(String reqInfo, String mchKey) throws Exception {
        // The AES key is the 32 ASCII characters of the hex digest, not the 16 raw digest bytes;
        // 32 bytes is what makes it AES-256.
        byte[] digest = MessageDigest.getInstance("MD5").digest(mchKey.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x keeps the leading zero, so every byte gives two characters; a byte such as 0x0a
            // written without it would leave the key one character short.
            hex.append(String.format("%02x", b));
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex.toString().getBytes(StandardCharsets.UTF_8), "AES"));
        // The ciphertext is Base64-encoded into the text that goes in the req_info field.
        return Base64.getEncoder().encodeToString(cipher.doFinal(reqInfo.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * appId and mchCode are both set to mchCode; the app id the notice carries sits only inside
     * param. Status 1 marks the channel as the one in use.
     */
    private void saveMchChan(String mchCode, String chanCode, String type, String merchantsMark, String param) {
        MchChanEntity mchChan = new MchChanEntity();
        mchChan.setAppId(mchCode);
        mchChan.setMchCode(mchCode);
        mchChan.setChanCode(chanCode);
        mchChan.setType(type);
        mchChan.setStatus(1);
        mchChan.setMerchantsMark(merchantsMark);
        mchChan.setParam(param);
        mchChanService.save(mchChan);
    }

    /**
     * The apply record shares the channel's code, with isDel 0 so it counts as present.
     */
    private void saveApply(String applyCode) {
        PayApplyEntity payApply = new PayApplyEntity();
        payApply.setApplyCode(applyCode);
        payApply.setApplyId("apply-" + applyCode);
        payApply.setApplyKey("apply-key-" + applyCode);
        payApply.setIsDel(0);
        payApplyService.save(payApply);
    }

    /**
     * outTradeNo is order- plus dealTradeNo, so a lookup only works by the dealTradeNo the notices
     * carry; both amounts are 10.00, matching the notices' amounts.
     */
    private void saveBill(String mchCode, String dealTradeNo, String channel, String tradeType) {
        PayBillEntity payBill = new PayBillEntity();
        payBill.setOutTradeNo("order-" + dealTradeNo);
        payBill.setDealTradeNo(dealTradeNo);
        payBill.setOrderAmount(new BigDecimal("10.00"));
        payBill.setDealAmount(new BigDecimal("10.00"));
        payBill.setMchCode(mchCode);
        payBill.setTradeChannel(channel);
        payBill.setTradeType(tradeType);
        payBill.setGoodsInfo("notify test");
        payBill.setServiceCode("notify-test");
        payBill.setStatus(OrderStatusEnum.UNPAY.getValue());
        payBillService.save(payBill);
    }

    /**
     * Writes each field as an element with its value in CDATA, in the map's iteration order;
     * values go in as they are, so none may contain the CDATA end marker.
     */
    private String postXml(String path, Map<String, String> fields) {
        StringBuilder xml = new StringBuilder("<xml>");
        fields.forEach((k, v) -> xml.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
        xml.append("</xml>");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_XML);
        return rest.postForObject(path, new HttpEntity<>(xml.toString(), headers), String.class);
    }

    /**
     * Sends the fields form-encoded in the map's order; TestRestTemplate does the URL encoding, so
     * values such as the Base64 signature need no escaping here.
     */
    private String postForm(String path, Map<String, String> fields) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        fields.forEach(form::add);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return rest.postForObject(path, new HttpEntity<>(form, headers), String.class);
    }
}
