package com.sellano.healthplatform.dfhmoduleoperationend.pay;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.binarywang.wxpay.util.SignUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

/**
 * Calls an end as its app does, signed in through the end's own sign-in (the operation end with the account the
 * schema seeds, the user end with a customer's phone), and the WeChat Pay notices a merchant's key signs.
 */
final class PayCalls {

    private final TestRestTemplate rest;

    private final HttpHeaders headers;

    private PayCalls(TestRestTemplate rest, HttpHeaders headers) {
        this.rest = rest;
        this.headers = headers;
    }

    /** Signed in at /operation/loginInfo/operationLogin as the seeded administrator (13800000000 / Admin@123). */
    static PayCalls operation(TestRestTemplate rest) {
        JSONObject login = new JSONObject().fluentPut("phone", 13800000000L).fluentPut("password", "Admin@123");
        return signIn(rest, "operation_end", "/operation/loginInfo/operationLogin", login);
    }

    /** Signed in at /user/loginInfo/userLogin as the customer with the phone. */
    static PayCalls user(TestRestTemplate rest, long phone) {
        return signIn(rest, "user_end", "/user/loginInfo/userLogin", new JSONObject().fluentPut("phone", phone));
    }

    private static PayCalls signIn(TestRestTemplate rest, String platform, String path, JSONObject login) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("platform", platform);
        JSONObject answer = JSON.parseObject(rest.postForObject(path, new HttpEntity<>(login.toJSONString(), headers), String.class));
        assertTrue(answer.getBooleanValue("success"), answer.toJSONString());
        headers.set("AuthorizationToken", answer.getJSONObject("data").getString("token"));
        return new PayCalls(rest, headers);
    }

    /** The whole answer (success, msg, data) of a JSON POST. */
    JSONObject post(String path, Object body) {
        return JSON.parseObject(rest.exchange(path, HttpMethod.POST, new HttpEntity<>(JSON.toJSONString(body), headers), String.class).getBody());
    }

    /** The whole answer of a GET; the path carries its query. */
    JSONObject get(String path) {
        return JSON.parseObject(rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody());
    }

    /** The data of a successful answer; fails on any other. */
    static <T> T ok(JSONObject answer, Class<T> type) {
        assertTrue(answer != null && answer.getBooleanValue("success"), String.valueOf(answer));
        return answer.getObject("data", type);
    }

    /** Posts the fields to the notice path as WeChat does (XML), signed with the merchant key (MD5); answers the reply. */
    static String wechatNotice(TestRestTemplate rest, String path, Map<String, String> fields, String mchKey) {
        Map<String, String> signed = new TreeMap<>(fields);
        if (mchKey != null) {
            signed.put("sign", SignUtils.createSign(signed, "MD5", mchKey, null));
        }
        StringBuilder xml = new StringBuilder("<xml>");
        signed.forEach((k, v) -> xml.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
        xml.append("</xml>");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_XML);
        return rest.postForObject(path, new HttpEntity<>(xml.toString(), headers), String.class);
    }

    /** A refund notice's req_info as WeChat encrypts it: AES-256-ECB keyed by the lower-case MD5 of the merchant key. */
    static String encryptReqInfo(String reqInfo, String mchKey) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(mchKey.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex.toString().getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(reqInfo.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Waits up to ten seconds for the condition; true once it holds. Between looks it runs again, which hands a queue
     * message on anew: on a broker shared with other programs another consumer of the queue may have taken it.
     */
    static boolean until(BooleanSupplier condition, Runnable again) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(200);
            if (i % 10 == 9) {
                again.run();
            }
        }
        return condition.getAsBoolean();
    }
}
