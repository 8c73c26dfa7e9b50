/*
 * Drives the customer-facing endpoints end to end as one signed-in customer. The test inserts a
 * family and its main customer, logs in by phone to obtain a token, then calls the settings,
 * real-name, consent, avatar, check-in, points, feedback and personal-info endpoints. It checks
 * both the JSON replies and the rows written. Order matters: login precedes the calls that need
 * the token, and later reads such as findAppSetting and updatePersonalInfo check values saved
 * earlier. Every request goes through call, and the finally block removes the rows tied to the
 * customer and family.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end for a signed-in customer (/user/loginInfo/userLogin): /user/appSetting/saveIfReceiveMessage,
 * saveRealNameAuth (renames the family of a main customer), saveHealthRecordConsent, updateAvatar, findAppSetting; /user/crm/customer/ifRealName,
 * updatePersonalInfo (once without id), customerPointDetailPage; /user/crm/checkIn/checkCustomerIsCheckIn,
 * customerCheckIn (twice: the second is refused); /user/customerFeedback/insertCustomerFeedback (two).
 * The check-in's points come from the CHECK_IN points configuration the schema seeds.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AppSettingCheckInFeedbackTest {

    /**
     * Sent as the platform header on every request.
     */
    private static final String PLATFORM = "user_end";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Null until login succeeds; call adds the header only once this is set, so the login request
     * goes out without it.
     */
    private String token;

    @Test
    void appSetting_checkIn_customerPointDetailPage_customerFeedback_updatePersonalInfo() {
        // Adds nanoTime mod 10^8 to 13400000000, keeping eleven digits. For example, a remainder
        // of 12345678 gives 13412345678, which makes the phone unique per run.
        long phone = 13400000000L + System.nanoTime() % 100000000L;
        jdbc.update("INSERT INTO family (family_name, is_del) VALUES (?, 0)", "设置测试" + phone);
        Long familyId = jdbc.queryForObject("SELECT id FROM family WHERE family_name = ?", Long.class, "设置测试" + phone);
        // Inserts the family's main customer (if_main_customer 1) with sale_id 1; the row is found
        // again by the unique phone.
        jdbc.update("INSERT INTO customer (name, telephone, sale_id, family_id, if_main_customer, customer_status, is_del) VALUES (?, ?, 1, ?, 1, 0, 0)", "设置测试", phone, familyId);
        Long id = jdbc.queryForObject("SELECT id FROM customer WHERE telephone = ?", Long.class, phone);
        try {
            JSONObject phoneOnly = new JSONObject();
            phoneOnly.put("phone", phone);
            // Logs in with only the phone and keeps data.token for all later calls.
            token = call(HttpMethod.POST, "/user/loginInfo/userLogin", phoneOnly).getJSONObject("data").getString("token");

            String c = "?customerId=" + id;
            assertTrue(call(HttpMethod.GET, "/user/appSetting/saveIfReceiveMessage" + c + "&ifReceiveMessage=0", null).getBoolean("data"));
            assertTrue(call(HttpMethod.GET, "/user/appSetting/saveRealNameAuth" + c + "&realName=张三&idCard=110101199001011234", null).getBoolean("data"));
            // another customer's identity is not written by this customer's sign-in
            jdbc.update("INSERT INTO customer (name, telephone, customer_status, is_del) VALUES ('他人', ?, 0, 0)", phone + 1);
            Long other = jdbc.queryForObject("SELECT id FROM customer WHERE telephone = ?", Long.class, phone + 1);
            assertEquals("只能保存本人的实名认证信息", call(HttpMethod.GET, "/user/appSetting/saveRealNameAuth?customerId=" + other + "&realName=张三&idCard=110101199001011234", null).getString("msg"));
            // The refusal must leave the other customer's id_card null.
            assertNull(jdbc.queryForObject("SELECT id_card FROM customer WHERE id = ?", String.class, other));
            // Deleted at once, because the finally block removes only the signed-in customer's
            // rows.
            jdbc.update("DELETE FROM customer WHERE id = ?", other);
            // a member who is not the family's main customer is answered the same
            jdbc.update("UPDATE customer SET if_main_customer = 0 WHERE id = ?", id);
            assertTrue(call(HttpMethod.GET, "/user/appSetting/saveRealNameAuth" + c + "&realName=张三&idCard=110101199001011234", null).getBoolean("data"));
            assertTrue(call(HttpMethod.GET, "/user/appSetting/saveHealthRecordConsent" + c + "&url=http://files/consent.pdf", null).getBoolean("data"));
            assertTrue(call(HttpMethod.GET, "/user/appSetting/updateAvatar" + c + "&avatar=http://files/a.png", null).getBoolean("data"));
            JSONObject setting = call(HttpMethod.GET, "/user/appSetting/findAppSetting" + c, null).getJSONObject("data");
            assertEquals("张三", setting.getString("realName"));
            assertEquals("http://files/a.png", setting.getString("avatar"));
            // Reads back the ifReceiveMessage=0 saved at the start.
            assertEquals(0, setting.getIntValue("ifReceiveMessage"));
            assertTrue(call(HttpMethod.GET, "/user/crm/customer/ifRealName" + c, null).getBoolean("data"));

            assertFalse(call(HttpMethod.GET, "/user/crm/checkIn/checkCustomerIsCheckIn" + c, null).getBoolean("data"));
            assertTrue(call(HttpMethod.GET, "/user/crm/checkIn/customerCheckIn" + c, null).getBoolean("data"));
            assertTrue(call(HttpMethod.GET, "/user/crm/checkIn/checkCustomerIsCheckIn" + c, null).getBoolean("data"));
            // A second check-in on the same day is refused with the already-checked-in message.
            assertEquals("今天已经签到过了", call(HttpMethod.GET, "/user/crm/checkIn/customerCheckIn" + c, null).getString("msg"));
            JSONObject page = new JSONObject();
            page.put("customerId", id);
            page.put("pageIndex", 1);
            page.put("pageSize", 10);
            JSONObject points = call(HttpMethod.POST, "/user/crm/customer/customerPointDetailPage", page).getJSONObject("data");
            // The single check-in yields one point record from the seeded CHECK_IN configuration,
            // and the customer's points become 1.
            assertEquals(1, points.getIntValue("total"));
            assertEquals("CHECK_IN", points.getJSONArray("records").getJSONObject(0).getString("pointConfig"));
            assertEquals(1, jdbc.queryForObject("SELECT points FROM customer WHERE id = ?", Integer.class, id));

            for (String content : new String[] {"界面清楚", "希望多些食谱"}) {
                JSONObject feedback = new JSONObject();
                feedback.put("customerId", id);
                feedback.put("content", content);
                assertTrue(call(HttpMethod.POST, "/user/customerFeedback/insertCustomerFeedback", feedback).getBoolean("data"));
            }
            // Two feedback rows, one for each content string sent.
            assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM customer_feedback WHERE customer_id = ?", Integer.class, id));

            JSONObject info = new JSONObject();
            info.put("name", "李四");
            info.put("sex", 1);
            // Without an id the update is refused with the parameter-error message.
            assertEquals("参数信息有误", call(HttpMethod.POST, "/user/crm/customer/updatePersonalInfo", info).getString("msg"));
            info.put("id", id);
            assertTrue(call(HttpMethod.POST, "/user/crm/customer/updatePersonalInfo", info).getBoolean("data"));
            Map<String, Object> row = jdbc.queryForMap("SELECT name, sex, avatar, if_receive_message FROM customer WHERE id = ?", id);
            assertEquals("李四", row.get("name"));
            assertEquals(1, ((Number) row.get("sex")).intValue());
            // The avatar set earlier survives, so fields not sent in the update are expected to
            // keep their stored values.
            assertEquals("http://files/a.png", row.get("avatar"));
        } finally {
            // Child rows are deleted before the customer and the family last; this runs even when
            // an assertion above fails.
            jdbc.update("DELETE FROM customer_feedback WHERE customer_id = ?", id);
            jdbc.update("DELETE FROM customer_point_detail WHERE customer_id = ?", id);
            jdbc.update("DELETE FROM customer_check_in WHERE customer_id = ?", id);
            jdbc.update("DELETE FROM login_record WHERE user_id = ?", id);
            jdbc.update("DELETE FROM customer WHERE id = ?", id);
            jdbc.update("DELETE FROM family WHERE id = ?", familyId);
        }
    }

    /**
     * Sends a JSON request with the platform header and, once set, the token; a null body sends no
     * content. The reply body is parsed as JSON whatever its HTTP status.
     */
    private JSONObject call(HttpMethod method, String path, JSONObject body) {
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
