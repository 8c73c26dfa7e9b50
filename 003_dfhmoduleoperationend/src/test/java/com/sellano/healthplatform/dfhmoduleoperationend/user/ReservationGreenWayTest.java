/*
 * Checks the user end's booking endpoints. One test inserts two reservations for a fresh customer,
 * then lists them, reads one, cancels it, and lists again filtered by status. The other test sends
 * green-way applications: a first one without a department, then two complete ones. It reads the
 * stored rows back to check their order, status and numbers. Each test cleans up its own rows in a
 * finally block.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end, the customer's bookings. Reservations (made by the sales end; the test adds two in the
 * database): /user/reservation/findReservationList, detailReservation (once with an unknown id), cancleReservation
 * (once with an unknown id). Green-way applications: /user/greenWay/order/insertGreenWayOrder (two, once without the
 * department it requires).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ReservationGreenWayTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void reservationsAreListedReadAndCancelled() {
        // Provides a fresh signed-in customer for this test only.
        UserCalls user = new UserCalls(rest, jdbc);
        try {
            // Each row gives a name, a date and a time range written as "start-end". All are
            // inserted with status 1 for the same customer.
            for (String[] r : new String[][] {{"体检", "2026-12-20", "09:00-10:00"}, {"理疗", "2026-12-21", "14:00-15:00"}}) {
                jdbc.update("INSERT INTO reservation (reservation_type, data_id, reservation_name, customer_id, customer_name, sale_id, reservation_date, time_range, status,"
                        + " organization_id, creator_id, create_time, is_del) VALUES (1, '7', ?, ?, '客', 1, ?, ?, 1, 1, 1, NOW(), 0)", r[0], user.id, r[1], r[2]);
            }
            // Both reservations belong to the customer, so the total is 2.
            JSONObject page = (JSONObject) ok(user.post("/user/reservation/findReservationList", JSON.parse("{\"customerId\":" + user.id + ",\"pageIndex\":1,\"pageSize\":10}")));
            assertEquals(2, page.getIntValue("total"));
            // The database assigned the ids, so the physiotherapy booking is found by its name.
            long physio = jdbc.queryForObject("SELECT id FROM reservation WHERE customer_id = ? AND reservation_name = '理疗'", Long.class, user.id);
            JSONObject detail = (JSONObject) ok(user.get("/user/reservation/detailReservation?id={id}", physio));
            // The detail splits the stored range "14:00-15:00" at the dash into a start of "14:00"
            // and an end of "15:00".
            assertEquals("14:00", detail.getString("startTime"));
            assertEquals("15:00", detail.getString("endTime"));
            // An id of -1 has no reservation, so the answer carries the failure message.
            assertEquals("查详情失败", user.get("/user/reservation/detailReservation?id=-1").getString("msg"));

            // Cancelling answers true and changes the stored row, which is checked next.
            assertEquals(Boolean.TRUE, ok(user.post("/user/reservation/cancleReservation", JSON.parse("{\"id\":" + physio + ",\"cancleReason\":\"临时有事\"}"))));
            Map<String, Object> row = jdbc.queryForMap("SELECT status, cancle_reason FROM reservation WHERE id = ?", physio);
            // A cancelled reservation ends with status 4, and the given reason is kept with it.
            assertEquals(4, ((Number) row.get("status")).intValue());
            assertEquals("临时有事", row.get("cancle_reason"));
            // Cancelling an unknown id is refused with a message, not an exception.
            assertEquals("取消预约失败", user.post("/user/reservation/cancleReservation", JSON.parse("{\"id\":-1,\"cancleReason\":\"无\"}")).getString("msg"));
            // Filtering by status 1 leaves out the cancelled booking, so only the health check
            // remains.
            JSONArray open = ((JSONObject) ok(user.post("/user/reservation/findReservationList",
                    JSON.parse("{\"customerId\":" + user.id + ",\"status\":1,\"pageIndex\":1,\"pageSize\":10}")))).getJSONArray("records");
            assertEquals(1, open.size());
            assertEquals("体检", open.getJSONObject(0).getString("reservationName"));
        } finally {
            // Clears any journey rows written for the customer before the customer itself is
            // removed.
            jdbc.update("DELETE FROM customer_journey_record WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM reservation WHERE customer_id = ?", user.id);
            user.remove();
        }
    }

    @Test
    void greenWayApplicationsAreKeptPending() {
        UserCalls user = new UserCalls(rest, jdbc);
        try {
            // Everything the application needs is filled in except the department.
            JSONObject apply = JSON.parseObject("{\"benefitsId\":1,\"benefitsName\":\"绿色通道\",\"customerId\":" + user.id + ",\"customerName\":\"客\",\"idCard\":\"110101199001011234\","
                    + "\"telephone\":\"" + user.phone + "\",\"contactName\":\"家属\",\"contactTelephone\":\"13900000000\",\"hospital\":\"人民医院\","
                    + "\"reservationTime\":\"2026-12-25 09:00:00\",\"desc\":\"胸痛\"}");
            // The missing department is refused; the count of 2 further down shows that nothing
            // was stored for it.
            JSONObject refused = user.post("/user/greenWay/order/insertGreenWayOrder", apply);
            assertEquals("期望就诊科室不能为空", refused.getString("msg"));
            // The same object is sent again, now with a department, so the two applications that
            // follow differ only in this field.
            apply.put("department", "心内科");
            assertEquals(Boolean.TRUE, ok(user.post("/user/greenWay/order/insertGreenWayOrder", apply)));
            apply.put("department", "骨科");
            assertEquals(Boolean.TRUE, ok(user.post("/user/greenWay/order/insertGreenWayOrder", apply)));
            // Ordering by id returns the applications in the order they were sent.
            List<Map<String, Object>> rows = jdbc.queryForList("SELECT green_way_num, status, department FROM green_way_order WHERE customer_id = ? ORDER BY id", user.id);
            assertEquals(2, rows.size());
            assertEquals("心内科", rows.get(0).get("department"));
            // A new application is stored with status 1.
            assertEquals(1, ((Number) rows.get(1).get("status")).intValue());
            // Each application receives its own green-way number.
            assertNotEquals(rows.get(0).get("green_way_num"), rows.get(1).get("green_way_num"));
        } finally {
            jdbc.update("DELETE FROM green_way_order WHERE customer_id = ?", user.id);
            user.remove();
        }
    }
}
