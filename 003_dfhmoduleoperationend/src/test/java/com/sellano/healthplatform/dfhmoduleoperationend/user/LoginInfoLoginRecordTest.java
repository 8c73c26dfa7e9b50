/*
 * Walks one invited sign-up from start to finish. It seeds a shop, a staff member with an
 * invitation code and a staff_shop link. Then, for two new phone numbers, it checks the code and
 * the phone, sends and reads back an SMS code, registers, and confirms that the customer row
 * points at the inviting staff member. The second customer then signs in with the phone alone,
 * uses the returned token to write a login record and signs out, with Redis checked for the
 * token's key before and after. Every request goes through call, and sendCode pairs the send
 * request with a read of the last code from the configured stubs URL.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.globalrediskey.GlobalRedisKey;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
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
 * The user end, in the order a new user goes: /user/loginInfo/validationInvitationCode,
 * /user/loginInfo/validationCustomerExist, /user/loginInfo/sendCode (code read from the SMS stand-in),
 * /user/loginInfo/validationCode, /user/loginInfo/registerCustomer (two customers, and once with a wrong
 * code), /user/loginInfo/userLogin, /user/loginRecord/insertLoginRecord and /user/loginInfo/loginOut.
 * No client of the ends sets a staff invitation code, so the test adds the inviting staff, its staff_shop
 * and the shop of organisation 1 itself. Code sign-in (userPhoneLogin) is CodeSignInTest's.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LoginInfoLoginRecordTest {

    /**
     * Sent as the platform header on every request and also used to build the Redis login-token
     * key prefix, so both must name the same platform.
     */
    private static final String PLATFORM = "user_end";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Base URL of the HTTP service the test reads sent SMS codes from.
     */
    @Value("${stubs}")
    private String stubs;

    @Test
    void registerCustomer_sendCode_userLogin_insertLoginRecord_loginOut() {
        // Phone numbers leave the last digit free. A nanoTime remainder of 1234567 gives base
        // 13512345670, customers 13512345671 and 13512345672, and the staff member 13512345679.
        long base = 13500000000L + System.nanoTime() % 10000000L * 10;
        String invitation = "INV" + base;
        jdbc.update("INSERT INTO shop (shop_num, shop_name, sys_organization_id, status, is_del) VALUES ('MD00000', ?, 1, 1, 0)", "邀请测试门店");
        // Takes the highest shop id as the row just inserted, which holds only while no other shop
        // is added in between.
        Long shopId = jdbc.queryForObject("SELECT MAX(id) FROM shop", Long.class);
        jdbc.update("INSERT INTO staff (staff_name, phone, enable, invitation_code, is_del) VALUES (?, ?, 1, ?, 0)", "邀请人", base + 9, invitation);
        // The invitation code carries base, so this lookup finds only this run's staff row.
        Long staffId = jdbc.queryForObject("SELECT id FROM staff WHERE invitation_code = ?", Long.class, invitation);
        jdbc.update("INSERT INTO staff_shop (staff_id, shop_id, is_del) VALUES (?, 1, 0)", staffId);
        // Each phone is added to this list before any call uses it, so the finally block cleans up
        // a customer even when registration fails halfway.
        List<Long> phones = new ArrayList<>();
        try {
            assertTrue(call(HttpMethod.GET, "/user/loginInfo/validationInvitationCode?invitationCode=" + invitation, null, null).getBoolean("data"));
            // A code with an unknown prefix must fail the whole response, not just return false
            // data.
            assertFalse(call(HttpMethod.GET, "/user/loginInfo/validationInvitationCode?invitationCode=NO" + invitation, null, null).getBoolean("success"));

            for (long phone = base + 1; phone <= base + 2; phone++) {
                phones.add(phone);
                assertFalse(call(HttpMethod.GET, "/user/loginInfo/validationCustomerExist?phone=" + phone, null, null).getBoolean("data"));
                String code = sendCode(phone);
                assertTrue(call(HttpMethod.GET, "/user/loginInfo/validationCode?phone=" + phone + "&code=" + code, null, null).getBoolean("data"));
                // Only the first customer also tries a wrong code, the real code with a digit
                // appended. This checks that the server rejects it with its error message before
                // the right code succeeds.
                if (phone == base + 1) {
                    JSONObject wrong = call(HttpMethod.POST, "/user/loginInfo/registerCustomer", register(phone, code + "0", invitation), null);
                    assertEquals("验证码错误！", wrong.getString("msg"));
                }
                assertTrue(call(HttpMethod.POST, "/user/loginInfo/registerCustomer", register(phone, code, invitation), null).getBoolean("data"));
                // sale_id must be the inviting staff member's id, showing that the invitation code
                // tied the new customer to that staff member.
                Map<String, Object> row = jdbc.queryForMap("SELECT sale_id, customer_status FROM customer WHERE telephone = ?", phone);
                assertEquals(staffId, ((Number) row.get("sale_id")).longValue());
                assertEquals(0, ((Number) row.get("customer_status")).intValue());
                assertTrue(call(HttpMethod.GET, "/user/loginInfo/validationCustomerExist?phone=" + phone, null, null).getBoolean("data"));
            }

            JSONObject phoneOnly = new JSONObject();
            phoneOnly.put("phone", base + 2);
            // Login sends only the phone; if the assertion fails, its message prints the whole
            // response.
            JSONObject login = call(HttpMethod.POST, "/user/loginInfo/userLogin", phoneOnly, null);
            assertTrue(login.getBoolean("success"), login.toJSONString());
            Long customerId = login.getJSONObject("data").getLong("id");
            String token = login.getJSONObject("data").getString("token");
            // The token is stored in Redis under the platform's prefix, and loginOut at the end
            // must delete that same key.
            assertNotNull(JedisUtils.get(GlobalRedisKey.getLoginTokenRedisKey(PLATFORM) + token));

            JSONObject record = new JSONObject();
            record.put("userId", customerId);
            record.put("userType", 1);
            record.put("end", 3);
            record.put("deviceNumber", "device-" + base);
            record.put("deviceType", "android");
            // This call carries the token in the AuthorizationToken header. The device number
            // carries base, so the count below sees only this row.
            assertTrue(call(HttpMethod.POST, "/user/loginRecord/insertLoginRecord", record, token).getBoolean("data"));
            assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM login_record WHERE device_number = ?", Integer.class, "device-" + base));

            assertTrue(call(HttpMethod.POST, "/user/loginInfo/loginOut", phoneOnly, token).getBoolean("success"));
            assertEquals(null, JedisUtils.get(GlobalRedisKey.getLoginTokenRedisKey(PLATFORM) + token));
        } finally {
            for (Long phone : phones) {
                // login_record and family rows are found through the customer row, so they must be
                // deleted before it. staff_shop goes before staff, and the shop goes last.
                jdbc.update("DELETE FROM login_record WHERE user_id IN (SELECT id FROM customer WHERE telephone = ?)", phone);
                jdbc.update("DELETE FROM family WHERE id IN (SELECT family_id FROM customer WHERE telephone = ?)", phone);
                jdbc.update("DELETE FROM customer WHERE telephone = ?", phone);
            }
            jdbc.update("DELETE FROM staff_shop WHERE staff_id = ?", staffId);
            jdbc.update("DELETE FROM staff WHERE id = ?", staffId);
            jdbc.update("DELETE FROM shop WHERE id = ?", shopId);
        }
    }

    /**
     * Asks the server to send a code to the phone, checks that the send succeeded, then reads the
     * last code recorded for that phone from the stubs service and returns it.
     */
    private String sendCode(long phone) {
        JSONObject send = new JSONObject();
        send.put("phone", phone);
        assertTrue(call(HttpMethod.POST, "/user/loginInfo/sendCode", send, null).getBoolean("success"));
        JSONObject sms = JSONObject.parseObject(rest.getForObject(stubs + "/aliyun-sms/last?phone={p}", String.class, phone));
        return sms.getString("code");
    }

    private static JSONObject register(long phone, String code, String invitation) {
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        body.put("code", code);
        body.put("invitationCode", invitation);
        return body;
    }

    /**
     * Builds a JSON request with the platform header, plus the AuthorizationToken header when
     * token is non-null; a null body sends no content. The whole response body is parsed, so
     * callers read success, data or msg from it.
     */
    private JSONObject call(HttpMethod method, String path, JSONObject body, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("platform", PLATFORM);
        if (token != null) {
            headers.set("AuthorizationToken", token);
        }
        HttpEntity<String> entity = new HttpEntity<>(body == null ? null : body.toJSONString(), headers);
        return JSONObject.parseObject(rest.exchange(path, method, entity, String.class).getBody());
    }
}
