/*
 * Signs a seeded customer in by phone, reads the customer, family and member-level views, then
 * cancels the account, all against a server on a random port. It first writes with JdbcTemplate a
 * position of dictionary type 7, a staff member holding it, three member levels (enabled,
 * disabled, deleted), a family and two customers, named from a phone number unique to the run. The
 * token returned by the login is kept in a field and sent by call on every later request, so the
 * login has to come first. The finally block removes login records, customers, families, levels,
 * staff and the dictionary row.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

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
 * The user end for a signed-in customer (/user/loginInfo/userLogin) with two family members:
 * /user/crm/customer/getCustomerById (once with an unknown id), getFamilyCustomerById, getMemberCustomerPage,
 * findAllMembelLevelBenefits, findMemberAndCustomerBenefits; then /user/appSetting/cancelUser. The customer's sale
 * needs a position (dictionary type 7) and the non-member view the first member level: operation data the test adds.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CustomerDetailCancelUserTest {

    /**
     * Sent in the platform header of every request.
     */
    private static final String PLATFORM = "user_end";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Null until the login succeeds; while it is null, call sends no authorization header.
     */
    private String token;

    @Test
    void getCustomerById_getFamilyCustomerById_getMemberCustomerPage_memberBenefits_cancelUser() {
        // An eleven-digit number from 13200000000 to 13299999999; a clock ending in ...12345678
        // gives 13212345678. The relative gets phone + 1.
        long phone = 13200000000L + System.nanoTime() % 100000000L;
        String tag = "详情测试" + phone;
        // The dictionary value is the phone as text, and the staff's position_id is the same
        // number, which links the staff member to this position.
        jdbc.update("INSERT INTO sys_dict (type, dict_name, dict_value, dict_label, is_del) VALUES ('7', ?, ?, '健康顾问', 0)", tag, String.valueOf(phone));
        jdbc.update("INSERT INTO staff (staff_name, phone, enable, position_id, is_del) VALUES (?, ?, 1, ?, 0)", tag, phone, phone);
        Long saleId = jdbc.queryForObject("SELECT id FROM staff WHERE staff_name = ?", Long.class, tag);
        // Only the first level is both enabled and not deleted; the level list is expected to
        // contain it alone.
        jdbc.update("INSERT INTO member_level (member_name, consumption, sort, enable, is_del) VALUES (?, 1000, 1, 1, 0), (?, 2000, 2, 0, 0), (?, 3000, 3, 1, 1)", tag, "停" + tag, "删" + tag);
        jdbc.update("INSERT INTO family (family_name, is_del) VALUES (?, 0)", tag);
        Long familyId = jdbc.queryForObject("SELECT id FROM family WHERE family_name = ?", Long.class, tag);
        // The main customer has a consumption value of 300 and the relative 0; both share the
        // staff member and the family.
        jdbc.update("INSERT INTO customer (name, telephone, sale_id, family_id, if_main_customer, consume_value, customer_status, is_del) VALUES (?, ?, ?, ?, 1, 300, 0, 0), (?, ?, ?, ?, 0, 0, 0, 0)",
                "主成员", phone, saleId, familyId, "家人", phone + 1, saleId, familyId);
        // Only the main customer has this phone, so exactly one id comes back.
        Long id = jdbc.queryForObject("SELECT id FROM customer WHERE telephone = ?", Long.class, phone);
        // The family can point to its main customer only once that customer's id exists.
        jdbc.update("UPDATE family SET main_customer_id = ? WHERE id = ?", id, familyId);
        try {
            JSONObject phoneOnly = new JSONObject();
            phoneOnly.put("phone", phone);
            // The login body carries just the phone; the returned token authorizes every later
            // call.
            token = call("/user/loginInfo/userLogin", phoneOnly).getJSONObject("data").getString("token");

            JSONObject detail = call("/user/crm/customer/getCustomerById?id=" + id, null);
            assertEquals("主成员", detail.getJSONObject("data").getString("name"), detail.toJSONString());
            // The customer detail includes the staff record found through sale_id.
            assertEquals(tag, detail.getJSONObject("data").getJSONObject("staff").getString("staffName"));
            assertEquals("查询客户信息为空", call("/user/crm/customer/getCustomerById?id=0", null).getString("msg"));
            // Both family members are counted, whether looked up through the customer id or
            // through the family id.
            assertEquals(2, call("/user/crm/customer/getFamilyCustomerById?id=" + id + "&pageIndex=1&pageSize=10", null).getJSONObject("data").getIntValue("total"));
            assertEquals(2, call("/user/crm/customer/getMemberCustomerPage?familyId=" + familyId + "&pageIndex=1&pageSize=10", null).getJSONObject("data").getIntValue("total"));
            String levels = call("/user/crm/customer/findAllMembelLevelBenefits", null).getJSONArray("data").toJSONString();
            assertTrue(levels.contains(tag));
            // the disabled and the deleted level are not listed
            assertFalse(levels.contains("停" + tag) || levels.contains("删" + tag), levels);
            assertTrue(call("/user/crm/customer/findMemberAndCustomerBenefits?customerId=" + id, null).getBoolean("success"));
            // a member family that has no consumption value yet
            jdbc.update("UPDATE family SET member_level_id = (SELECT id FROM member_level WHERE member_name = ?) WHERE id = ?", tag, familyId);
            assertTrue(call("/user/crm/customer/getCustomerById?id=" + id, null).getBoolean("success"));
            assertTrue(call("/user/crm/customer/findMemberAndCustomerBenefits?customerId=" + id, null).getBoolean("success"));
            // The family's member level is cleared again before the account is cancelled.
            jdbc.update("UPDATE family SET member_level_id = NULL WHERE id = ?", familyId);

            JSONObject cancel = call("/user/appSetting/cancelUser?customerId=" + id, null);
            assertTrue(cancel.getBooleanValue("data"), cancel.toJSONString());
            // Cancelling marks the customer with customer_status 1.
            assertEquals(1, jdbc.queryForObject("SELECT customer_status FROM customer WHERE id = ?", Integer.class, id));
            // The one left in the family becomes its main customer and takes over the consumption value.
            assertEquals(300, jdbc.queryForObject("SELECT consume_value FROM customer WHERE telephone = ?", Integer.class, phone + 1));
            // After cancellation the phone is no longer reported as a registered customer.
            assertFalse(call("/user/loginInfo/validationCustomerExist?phone=" + phone, null).getBoolean("data"));
        } finally {
            // Login records are found through the family's customers, so they have to go before
            // the customers.
            jdbc.update("DELETE FROM login_record WHERE user_id IN (SELECT id FROM customer WHERE family_id = ?)", familyId);
            jdbc.update("DELETE FROM customer WHERE telephone IN (?, ?)", phone, phone + 1);
            // Also removes any family whose name equals either customer's name.
            jdbc.update("DELETE FROM family WHERE id = ? OR family_name IN (?, ?)", familyId, "主成员", "家人");
            jdbc.update("DELETE FROM member_level WHERE member_name LIKE ?", "%" + tag);
            jdbc.update("DELETE FROM staff WHERE id = ?", saleId);
            jdbc.update("DELETE FROM sys_dict WHERE dict_name = ?", tag);
        }
    }

    /**
     * Sends a GET when body is null and otherwise a POST with the body as a JSON string, and
     * returns the parsed response without checking the HTTP status.
     */
    private JSONObject call(String path, JSONObject body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("platform", PLATFORM);
        if (token != null) {
            headers.set("AuthorizationToken", token);
        }
        HttpMethod method = body == null ? HttpMethod.GET : HttpMethod.POST;
        HttpEntity<String> entity = new HttpEntity<>(body == null ? null : body.toJSONString(), headers);
        return JSONObject.parseObject(rest.exchange(path, method, entity, String.class).getBody());
    }
}
