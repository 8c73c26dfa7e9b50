/*
 * Drives the doctor end's order-opening call end to end and checks what it leaves in the database.
 * The test seeds a customer and a staff member with JDBC, posts the order signed in as the doctor
 * end, then reads the im_session, im_member and im_group_msg rows keyed by business code 'zxzx'
 * and the order id used as treatment id. It then posts a message card from the user end and reads
 * it back through the doctor end's message query. Each step depends on the order row and group
 * created before it, so the steps must run in this order.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.immsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.im.ImApplications;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;

/**
 * The consultation group of the doctor end: an order the doctor opens
 * (/doctor/onlineConsultationOrder/insertOnlineConsultationOrder) creates the IM group of doctor and
 * customer on the IM stand-in, under the order's id, and the opening notices are sent into it.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConsultationGroupTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void aDoctorsOrderOpensTheGroup() {
        // The random eight-character suffix makes the card text unique to this run, so the final
        // contains check can only match this run's card.
        String name = "g" + UUID.randomUUID().toString().substring(0, 8);
        // The holder receives the single generated id of the one-row customer insert, read back
        // below as the customer id.
        GeneratedKeyHolder key = new GeneratedKeyHolder();
        jdbc.update(c -> {
            PreparedStatement ps = c.prepareStatement("INSERT INTO customer (name, real_name, id_card, sale_id) VALUES (?, ?, ?, 1)",
                    Statement.RETURN_GENERATED_KEYS);
            ps.setString(1, name);
            ps.setString(2, name);
            ps.setString(3, "110101199001011234");
            return ps;
        }, key);
        long customerId = key.getKey().longValue();
        // The doctor: a staff member with a position (dictionary type 7), as the opening notice names it.
        if (jdbc.queryForObject("SELECT COUNT(*) FROM sys_dict WHERE type = '7' AND dict_value = '9701' AND is_del = 0", Integer.class) == 0) {
            // Runs only when no live row for value 9701 exists, so reruns against a shared
            // database add no duplicate dictionary entry; the staff insert below uses 9701 as its
            // position_id.
            jdbc.update("INSERT INTO sys_dict (type, dict_name, dict_value, dict_label, sort, is_del) VALUES ('7', '职位', '9701', '医生', 97, 0)");
        }
        GeneratedKeyHolder staffKey = new GeneratedKeyHolder();
        jdbc.update(c -> {
            PreparedStatement ps = c.prepareStatement("INSERT INTO staff (staff_name, position_id, shop_id, enable, is_del) VALUES (?, 9701, 1, 1, 0)",
                    Statement.RETURN_GENERATED_KEYS);
            ps.setString(1, "医生" + name);
            return ps;
        }, staffKey);
        // The staff row's generated id is used both in the order and as the receiver of the card
        // later on.
        long doctorId = staffKey.getKey().longValue();

        JSONObject order = new JSONObject();
        order.put("customerId", customerId);
        order.put("doctorId", doctorId);
        order.put("doctorInfo", "医生" + name);
        // The same doctor-end headers are reused for the message query at the end, so both calls
        // act as the doctor end.
        HttpHeaders headers = SignedIn.as("doctor_end");
        JSONObject created = JSONObject.parseObject(rest.postForObject("/doctor/onlineConsultationOrder/insertOnlineConsultationOrder",
                new HttpEntity<>(order, headers), String.class));
        // The server's full answer is passed as the assertion message, so a failure shows what
        // came back.
        assertTrue(created.getBooleanValue("success"), created.toJSONString());
        // Looked up by this run's customer id; queryForObject fails if the call created no order,
        // or several, for the customer.
        Long orderId = jdbc.queryForObject("SELECT id FROM online_consultation_order WHERE customer_id = ?", Long.class, customerId);

        // The order id is matched as text against treatment_id. A missing row makes queryForObject
        // throw, so the null check only catches a row whose group_id is empty.
        String groupId = jdbc.queryForObject("SELECT group_id FROM im_session WHERE business_code = 'zxzx' AND treatment_id = ?",
                String.class, String.valueOf(orderId));
        assertNotNull(groupId, "the group of the order");
        // Exactly two members are expected, the doctor and the customer; a missing or extra member
        // fails here.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM im_member m JOIN im_session s ON s.id = m.session_id"
                + " WHERE s.business_code = 'zxzx' AND s.treatment_id = ?", Integer.class, String.valueOf(orderId)));
        // The opening notices to doctor and customer are sent into the group and kept.
        assertTrue(jdbc.queryForObject("SELECT COUNT(*) FROM im_group_msg g JOIN im_session s ON s.id = g.session_id"
                + " WHERE s.business_code = 'zxzx' AND s.treatment_id = ?", Integer.class, String.valueOf(orderId)) > 0);

        // The customer's card from the user end goes into the group and is read on the doctor end.
        JSONObject card = new JSONObject();
        // The card names the order and marks itself as a group message (isTeam 1), sent from the
        // customer's EHOS_PATIENT account to the doctor's EHOS_DOCTOR account.
        card.put("orderId", orderId);
        card.put("isTeam", 1);
        card.put("sendId", customerId);
        card.put("sendAppCode", "EHOS_PATIENT");
        card.put("receId", doctorId);
        card.put("receAppCode", "EHOS_DOCTOR");
        card.put("msgCardType", "system");
        card.put("message", "card-" + name);
        card.put("actionType", "user");
        JSONObject sent = JSONObject.parseObject(rest.postForObject("/user/onlineConsultationOrder/sendMsgCard",
                new HttpEntity<>(card, SignedIn.as("user_end")), String.class));
        assertTrue(sent.getBooleanValue("success"), sent.toJSONString());
        JSONObject query = new JSONObject();
        query.put("appointmentId", List.of(String.valueOf(orderId)));
        query.put("businessCode", "zxzx");
        query.put("msgType", "0");
        query.put("pageIndex", 0);
        query.put("pageSize", 20);
        // Reads page 0 of up to 20 messages of type '0' for the order. The raw body is searched
        // for the card text instead of being parsed, so the card's place in the page does not
        // matter.
        String page = rest.postForObject("/doctor/onlineConsultationOrder/getimmsg", new HttpEntity<>(query, headers), String.class);
        assertTrue(page.contains("card-" + name), page);
    }
}
