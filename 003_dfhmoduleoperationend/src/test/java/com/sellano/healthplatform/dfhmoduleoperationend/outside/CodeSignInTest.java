/*
 * Runs the whole application on a random port and signs a customer in by phone code. A customer
 * row with a fresh telephone is inserted, the user end is asked to send a code, and the code is
 * read back from the stub service's last-SMS endpoint. Signing in with that code must return a
 * token, and Redis must hold the session under the platform's login-token prefix plus that token,
 * carrying the same telephone. The customer row is deleted in the finally block, so a failed
 * assertion leaves no row behind.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.outside;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.globalrediskey.GlobalRedisKey;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Code-based sign-in of the user end: the code sent by /user/loginInfo/sendCode is read from the SMS
 * stand-in (stubs' AliSmsHandler) and signs in at /user/loginInfo/userPhoneLogin. The code goes out
 * with SMS template 23 (LoginServiceImpl.sendCode), which the schema seeds.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CodeSignInTest {

    /**
     * Used in both request bodies, in the platform header and as the Redis key prefix argument, so
     * all of them name the same end.
     */
    private static final String PLATFORM = "user_end";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Base URL of the stub service whose endpoints report what was sent out.
     */
    @Value("${stubs}")
    private String stubs;

    @Test
    void codeReadFromTheSmsStandInSignsIn() {
        // The remainder lies between 0 and 99,999,999, so the phone stays 11 digits starting 136;
        // a remainder of 12345678 gives 13612345678.
        long phone = 13600000000L + System.nanoTime() % 100000000L;
        // Inserted before any request so both calls find a customer with this telephone; the
        // finally block deletes by the same telephone.
        jdbc.update("INSERT INTO customer (name, telephone, customer_status, is_del) VALUES (?, ?, 0, 0)", "验证码登录测试", phone);
        try {
            JSONObject send = new JSONObject();
            send.put("phone", phone);
            send.put("platform", PLATFORM);
            ResponseEntity<String> sent = rest.postForEntity("/user/loginInfo/sendCode", json(send), String.class);
            assertTrue(JSONObject.parseObject(sent.getBody()).getBoolean("success"), sent.getBody());

            // The {p} placeholder is filled with the phone as a URI variable.
            JSONObject sms = JSONObject.parseObject(rest.getForObject(stubs + "/aliyun-sms/last?phone={p}", String.class, phone));
            String code = sms.getString("code");
            // The code must be exactly six digits; on failure the message shows the whole SMS
            // record.
            assertTrue(code != null && code.matches("\\d{6}"), sms.toJSONString());

            JSONObject login = new JSONObject();
            login.put("phone", phone);
            login.put("code", code);
            login.put("platform", PLATFORM);
            JSONObject answer = JSONObject.parseObject(rest.postForObject("/user/loginInfo/userPhoneLogin", json(login), String.class));
            assertTrue(answer.getBoolean("success"), answer.toJSONString());
            String token = answer.getJSONObject("data").getString("token");
            // The session key is the platform's login-token prefix with the token appended.
            String stored = JedisUtils.get(GlobalRedisKey.getLoginTokenRedisKey(PLATFORM) + token);
            assertEquals(phone, JSONObject.parseObject(stored).getLongValue("telephone"));
        } finally {
            jdbc.update("DELETE FROM customer WHERE telephone = ?", phone);
        }
    }

    /**
     * Builds a JSON request that also carries the platform header; both calls go through it.
     */
    private static HttpEntity<String> json(JSONObject body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("platform", PLATFORM);
        return new HttpEntity<>(body.toJSONString(), headers);
    }
}
