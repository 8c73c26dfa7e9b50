/*
 * Runs the consultation flow for one customer. The pre-check is refused until the customer has a
 * real name and bought consultations; two orders are then placed with a doctor the test inserts,
 * and the list, detail, update and IM lookups are checked against those orders and the database.
 * The pre-check is a separate call: it refuses while an order is open, yet the second insert still
 * succeeds. A second test inserts orders directly to check that listing by doctor matches the
 * order's doctor, not its pharmacist. order builds the insert body that both inserts share.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.im.ImApplications;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end, the customer's online consultations with a chosen doctor:
 * /user/onlineConsultationOrder/checkInsertOnlineConsultationOrder (refused without a real name, then without
 * consultations left, then while one is open), insertOnlineConsultationOrder (two, one for each bought service),
 * findOnlineConsultationList, queryOnlineConsultationById, updateOnlineConsultationOrder (the further-visit voucher,
 * sent on the order as the app read it), queryImAccount (the consultation's IM group on the stand-in). The real name
 * goes through /user/appSetting/saveRealNameAuth. The bought consultations and the doctor (with a position,
 * dictionary type 7) are operation data the test adds.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OnlineConsultationOrderTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void consultationsAreCheckedOrderedListedReadAndGivenTheVoucher() {
        UserCalls user = new UserCalls(rest, jdbc);
        // The NOT EXISTS guard keeps repeated runs from adding a duplicate dictionary row; the
        // finally block does not remove this row.
        jdbc.update("INSERT INTO sys_dict (type, dict_name, dict_value, dict_label, is_del) SELECT '7', '职位', '93', '医生', 0 FROM DUAL"
                + " WHERE NOT EXISTS (SELECT 1 FROM sys_dict WHERE type = '7' AND dict_value = '93' AND is_del = 0)");
        // The doctor reuses the customer's phone, and the lookup below finds the doctor by it.
        jdbc.update("INSERT INTO staff (staff_name, phone, enable, shop_id, position_id, is_del, create_time) VALUES ('问诊医生', ?, 1, 1, 93, 0, NOW())", user.phone);
        long doctor = jdbc.queryForObject("SELECT id FROM staff WHERE phone = ?", Long.class, user.phone);
        JSONObject check = JSON.parseObject("{\"customerId\":" + user.id + "}");
        try {
            String path = "/user/onlineConsultationOrder/checkInsertOnlineConsultationOrder";
            // Each refusal is read from msg, and the three checks follow the setup in order: no
            // real name, then no benefits, then, once benefits exist, the check passes and returns
            // the customer id.
            assertEquals("未实名认证，请先进行实名！", user.post(path, check).getString("msg"));
            ok(user.get("/user/appSetting/saveRealNameAuth?customerId={c}&realName=王五&idCard=110101199001011234", user.id));
            assertEquals("服务次数已耗尽！", user.post(path, check).getString("msg"));
            // Two benefits rows: data_id 100 with three of three left, and data_id 101 with one
            // left, both expiring a year from now.
            jdbc.update("INSERT INTO customer_benefits (customer_id, benefits_type, data_id, benefits_name, benefits_num, remaining_num, service_way, expired_date, is_del)"
                    + " VALUES (?, 1, 100, '在线问诊', 3, 3, 2, DATE_ADD(NOW(), INTERVAL 1 YEAR), 0), (?, 1, 101, '营养咨询', 1, 1, 2, DATE_ADD(NOW(), INTERVAL 1 YEAR), 0)", user.id, user.id);
            assertEquals(user.id, ((Number) ok(user.post(path, check))).longValue());

            // The first order passes no benefitsId. The row read below expects service 100 and its
            // benefit name, so the server picked the data_id 100 benefit.
            JSONObject first = (JSONObject) ok(user.post("/user/onlineConsultationOrder/insertOnlineConsultationOrder", order(user, doctor, null)));
            assertEquals("有正在进行中的订单！", user.post(path, check).getString("msg"));
            long nutrition = jdbc.queryForObject("SELECT id FROM customer_benefits WHERE customer_id = ? AND data_id = 101", Long.class, user.id);
            // The second order names the data_id 101 benefit by its row id and is placed while the
            // first order is still open.
            ok(user.post("/user/onlineConsultationOrder/insertOnlineConsultationOrder", order(user, doctor, nutrition)));
            Map<String, Object> row = jdbc.queryForMap("SELECT service_id, doctor_id, status, benefits_name FROM online_consultation_order WHERE id = ?", first.getLongValue("id"));
            assertEquals(100L, ((Number) row.get("service_id")).longValue());
            assertEquals("在线问诊", row.get("benefits_name"));

            JSONObject list = (JSONObject) ok(user.post("/user/onlineConsultationOrder/findOnlineConsultationList",
                    JSON.parse("{\"customerId\":" + user.id + ",\"pageIndex\":1,\"pageSize\":10}")));
            assertEquals(2, list.getIntValue("total"));
            JSONObject detail = (JSONObject) ok(user.get("/user/onlineConsultationOrder/queryOnlineConsultationById?id={id}", first.getLongValue("id")));
            assertEquals("王五", detail.getJSONObject("customer").getString("realName"));
            assertEquals("问诊医生", detail.getJSONObject("doctor").getString("staffName"));

            // The detail object is sent back whole, as it was read, with the voucher fields added,
            // and the update answers with the order id.
            detail.put("isFurther", 1);
            detail.put("furtherVoucher", "http://files/voucher.png");
            assertEquals(first.getLongValue("id"), ((Number) ok(user.post("/user/onlineConsultationOrder/updateOnlineConsultationOrder", detail))).longValue());
            assertEquals("http://files/voucher.png", jdbc.queryForObject("SELECT further_voucher FROM online_consultation_order WHERE id = ?", String.class, first.getLongValue("id")));

            JSONObject im = (JSONObject) ok(user.post("/user/onlineConsultationOrder/queryImAccount", JSON.parse("{\"orderId\":" + first.getLongValue("id") + "}")));
            // Both IM account names are checked by suffix only; the assertion message shows the
            // whole answer on failure.
            assertTrue(im.getString("docImAccount").endsWith("*EHOS_DOCTOR"), im.toJSONString());
            assertTrue(im.getString("patImAccount").endsWith("*EHOS_PATIENT"), im.toJSONString());
            assertEquals("问诊医生", im.getJSONArray("teamImAccount").getJSONObject(0).getString("doctorName"));
        } finally {
            // The customer's to_do_record rows go first, then orders, then the benefits that
            // orders may reference, then the doctor, and the customer last.
            jdbc.update("DELETE FROM to_do_record WHERE receive_id = ?", user.id);
            jdbc.update("DELETE FROM online_consultation_order WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM customer_benefits WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM staff WHERE id = ?", doctor);
            user.remove();
        }
    }

    /**
     * findOnlineConsultationList by customer and doctor: another customer's order on which that doctor is the team's
     * pharmacist is not listed.
     */
    @Test
    void listedByDoctorKeepsToTheCustomersOrders() {
        UserCalls user = new UserCalls(rest, jdbc);
        UserCalls other = new UserCalls(rest, jdbc);
        // No staff row is made, because the id only has to match across the two orders. Phone
        // 13812345678 gives 9012345678; the other customer's doctor is then 9012345679, with
        // 9012345678 as pharmacist.
        long doctor = 9_000_000_000L + user.phone % 100_000_000L;
        try {
            String order = "INSERT INTO online_consultation_order (customer_id, doctor_id, pharmacist_id, status, receiving_status, is_team, is_del, create_time)"
                    + " VALUES (?, ?, ?, 1, 1, 0, 0, NOW())";
            jdbc.update(order, user.id, doctor, null);
            jdbc.update(order, other.id, doctor + 1, doctor);
            JSONObject list = (JSONObject) ok(user.post("/user/onlineConsultationOrder/findOnlineConsultationList",
                    JSON.parse("{\"customerId\":" + user.id + ",\"doctorId\":" + doctor + ",\"pageIndex\":1,\"pageSize\":10}")));
            // Only the first customer's order may be counted, even though the same id appears as
            // pharmacist on the other customer's order.
            assertEquals(1, list.getIntValue("total"), list.toJSONString());
        } finally {
            jdbc.update("DELETE FROM online_consultation_order WHERE customer_id IN (?, ?)", user.id, other.id);
            other.remove();
            user.remove();
        }
    }

    /**
     * Builds the insert body. A null benefitsId is put into the object as is, and consultDesc is a
     * fixed complaint text.
     */
    private static JSONObject order(UserCalls user, long doctor, Long benefitsId) {
        JSONObject order = new JSONObject();
        order.put("customerId", user.id);
        order.put("doctorId", doctor);
        order.put("benefitsId", benefitsId);
        order.put("consultDesc", "头痛三天");
        return order;
    }
}
