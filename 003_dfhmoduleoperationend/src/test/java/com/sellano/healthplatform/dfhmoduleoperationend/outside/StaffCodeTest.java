package com.sellano.healthplatform.dfhmoduleoperationend.outside;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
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
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The staff ends' codes: /sales/loginInfo/sendCode and /operation/loginInfo/sendCode text a code
 * (SMS template 23) that is read from the SMS stand-in (stubs' AliSmsHandler); with it a salesman
 * signs in at /sales/loginInfo/salesLoginH5 and a staff member recovers the password at
 * /operation/loginInfo/passwordRecovery. Each test uses a staff member of its own.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class StaffCodeTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Value("${stubs}")
    private String stubs;

    @Test
    void salesSignInWithTheTextedCode() {
        long phone = staff();
        // salesLoginH5 asks for a role of the staff member on the sales client (2)
        jdbc.update("INSERT INTO staff_role (staff_id, role_id, client, is_del) SELECT id, 1, 2, 0 FROM staff WHERE phone = ?", phone);
        try {
            String code = sentCode("sales_end", "/sales/loginInfo/sendCode", phone);
            JSONObject login = new JSONObject();
            login.put("phone", phone);
            login.put("code", code);
            JSONObject answer = post("sales_end", "/sales/loginInfo/salesLoginH5", login);
            assertTrue(answer.getBoolean("success"), answer.toJSONString());
            String stored = JedisUtils.get(GlobalRedisKey.getLoginTokenRedisKey("sales_end") + answer.getJSONObject("data").getString("token"));
            assertEquals(phone, JSONObject.parseObject(stored).getLongValue("phone"));
        } finally {
            jdbc.update("DELETE FROM staff_role WHERE staff_id IN (SELECT id FROM staff WHERE phone = ?)", phone);
            jdbc.update("DELETE FROM staff WHERE phone = ?", phone);
        }
    }

    @Test
    void operationPasswordRecoveredWithTheTextedCode() {
        long phone = staff();
        try {
            String code = sentCode("operation_end", "/operation/loginInfo/sendCode", phone);
            JSONObject recovery = new JSONObject();
            recovery.put("phone", phone);
            recovery.put("code", code);
            recovery.put("newPassword", "Neu@12345");
            recovery.put("confirmPassword", "Neu@12345");
            JSONObject answer = post("operation_end", "/operation/loginInfo/passwordRecovery", recovery);
            assertTrue(answer.getBoolean("data"), answer.toJSONString());
            assertNotEquals("old", jdbc.queryForObject("SELECT password FROM staff WHERE phone = ?", String.class, phone));
        } finally {
            jdbc.update("DELETE FROM staff WHERE phone = ?", phone);
        }
    }

    /** A fresh enabled staff member with a password that no salted digest gives; returns the phone. */
    private long staff() {
        long phone = 13500000000L + System.nanoTime() % 100000000L;
        jdbc.update("INSERT INTO staff (staff_name, phone, password, shop_id, enable, is_del) VALUES (?, ?, 'old', 1, 1, 0)", "验证码测试", phone);
        return phone;
    }

    /** Asks the end to text a code and reads it from the SMS stand-in. */
    private String sentCode(String platform, String path, long phone) {
        JSONObject send = new JSONObject();
        send.put("phone", phone);
        JSONObject sent = post(platform, path, send);
        assertTrue(sent.getBoolean("success"), sent.toJSONString());
        JSONObject sms = JSONObject.parseObject(rest.getForObject(stubs + "/aliyun-sms/last?phone={p}", String.class, phone));
        String code = sms.getString("code");
        assertTrue(code != null && code.matches("\\d{6}"), sms.toJSONString());
        return code;
    }

    private JSONObject post(String platform, String path, JSONObject body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("platform", platform);
        return JSONObject.parseObject(rest.postForObject(path, new HttpEntity<>(body.toJSONString(), headers), String.class));
    }
}
