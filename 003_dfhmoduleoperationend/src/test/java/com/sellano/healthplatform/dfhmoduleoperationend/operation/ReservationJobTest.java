/*
 * Sets up a shop, a salesperson, a service, two customers, a morning shift and a work plan for the
 * service ten days ahead. It then books, moves, signs in, finishes, cancels and deletes
 * reservations in that plan through one operation session. The shift and work plan must exist
 * before findReservationSituation lists slots. Those slots are the input for every booking and are
 * sent back as the JSON objects they came as. Results are checked both in the answers and in the
 * reservation rows.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end: a customer's reservations of a planned service, signed in through
 * /operation/loginInfo/operationLogin: the free times (/operation/reservation/judgFull, findReservationSituation,
 * v2/findReservationSituation, findPersonReservationSituation, v2/findPersonReservationSituation, findStaffList,
 * getServiceByIds), the reservations (insertReservation, findReservationList, detailReservation, updateReservation/{id},
 * signIn, updateStatus/{id}, countReservation, findServiceListByDate, cancleReservation, deleteReservation/{id}).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ReservationJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void reservationsOfAPlannedService() {
        // One sign-in serves every op call of the test.
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long org = fx.shop();
        long staff = fx.salesperson(org);
        long service = fx.service(op, 199);
        long first = fx.customer("约");
        long second = fx.customer("客");
        // Both are the salesperson's customers in the shop, as every customer made at the customer job is.
        jdbc.update("UPDATE customer SET sale_id = ?, shop_id = ? WHERE id IN (?, ?)", staff, org, first, second);
        // A morning shift of 30-minute slots, five people each, planned for the service in ten days.
        ok(op.post("/operation/classesSetting/insert", JSON.parse("{\"classesName\":\"早班" + fx.tag + "\",\"classesType\":1,\"startTime\":\"08:00\",\"endTime\":\"10:00\",\"astrictNum\":5,\"cuttingTime\":30,\"status\":1}")));
        // The shift id is found by its tagged name, since the insert's answer is not read.
        long shift = jdbc.queryForObject("SELECT id FROM classes_setting WHERE classes_name = ?", Long.class, "早班" + fx.tag);
        // Ten days ahead, so the shift's slots lie on a later day than the run.
        LocalDate day = LocalDate.now().plusDays(10);
        // The work plan ties the salesperson, shop, service and shift to the day, with the date
        // sent as midnight.
        ok(op.post("/operation/workPlan/insertReservation", JSON.parse("[{\"staffId\":" + staff + ",\"organizationId\":" + org + ",\"serviceId\":" + service + ",\"serviceName\":\"体检\",\"workDate\":\""
                + day + " 00:00:00\",\"classesSettingId\":" + shift + ",\"classesType\":1}]")));

        // The answer keys slots by shift id as text. 08:00 to 10:00 cut every 30 minutes gives 120
        // / 30 = 4 slots.
        JSONArray slots = ((JSONObject) ok(op.get("/operation/reservation/findReservationSituation?date={d}&serviceId={s}&organId={o}", day, service, org))).getJSONArray(Long.toString(shift));
        assertEquals(4, slots.size());
        // The v2 form answers a list of slot lists, and its first list holds the same four.
        assertEquals(4, ((JSONArray) ((JSONArray) ok(op.get("/operation/reservation/v2/findReservationSituation?date={d}&serviceId={s}&organId={o}", day, service, org))).get(0)).size());
        String person = "date={d}&servicePersonId={p}&dataId={s}&organId={o}";
        // The per-person query keys by shift id as well, and the same four slots come back for the
        // salesperson.
        assertEquals(4, ((JSONObject) ok(op.get("/operation/reservation/findPersonReservationSituation?" + person, day, staff, service, org))).getJSONArray(Long.toString(shift)).size());
        // Its v2 form answers one entry, matching the one shift planned that day.
        assertEquals(1, ((JSONArray) ok(op.get("/operation/reservation/v2/findPersonReservationSituation?" + person, day, staff, service, org))).size());
        // Staff are found by shop list, service and day, and the first is the salesperson planned
        // here.
        assertEquals(staff, ((JSONArray) ok(op.post("/operation/reservation/findStaffList", JSON.parse("{\"organizationIds\":[" + org + "],\"dataId\":" + service + ",\"workDate\":\"" + day + "\"}"))))
                .getJSONObject(0).getLongValue("staffId"));
        assertEquals("服务" + fx.tag, ((JSONArray) ok(op.get("/operation/reservation/getServiceByIds?ids={s}", service))).getJSONObject(0).getString("serviceName"));

        // Two customers take the first slot.
        JSONObject slot = slots.getJSONObject(0);
        // Template slots: the customer id, one slot object as JSON, and the remark. dataId is sent
        // as a string.
        String reservation = "{\"reservationType\":1,\"dataId\":\"" + service + "\",\"reservationName\":\"体检\",\"customerId\":%d,\"saleId\":" + staff + ",\"servicePersonId\":" + staff
                + ",\"reservationDate\":\"" + day + " 00:00:00\",\"timeSplitList\":[%s],\"organId\":" + org + ",\"remark\":\"%s\"}";
        // insertReservation answers the new reservation id as a bare number.
        long one = ((Number) ok(op.post("/operation/reservation/insertReservation", JSON.parse(String.format(reservation, first, slot.toJSONString(), "首次"))))).longValue();
        long two = ((Number) ok(op.post("/operation/reservation/insertReservation", JSON.parse(String.format(reservation, second, slot.toJSONString(), "复查"))))).longValue();
        // The slot's range is stored on the row as text; the first of the four is 08:00 - 08:30.
        assertEquals("08:00 - 08:30", jdbc.queryForObject("SELECT time_range FROM reservation WHERE id = ?", String.class, one));
        // judgFull over the single day answers one entry. Its reservationNum counts both bookings
        // in the shared slot, under the limit of five.
        JSONObject week = ((JSONArray) ok(op.get("/operation/reservation/judgFull?dataId={s}&startDate={a}&endDate={b}&organId={o}", service, day, day, org))).getJSONObject(0);
        assertEquals(2, week.getIntValue("reservationNum"));
        // Filtered by this shop, the list holds just the two bookings.
        assertEquals(2, ((JSONObject) ok(op.post("/operation/reservation/findReservationList", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"organizationIds\":[" + org + "]}")))).getJSONArray("records").size());
        // The detail carries the one slot the booking took.
        assertEquals(1, ((JSONObject) ok(op.get("/operation/reservation/detailReservation?id={r}", one))).getJSONArray("timeSplitList").size());

        // The first moves to the next slot and arrives; the second cancels and is removed.
        ok(op.post("/operation/reservation/updateReservation/" + one, JSON.parse(String.format(reservation, first, slots.getJSONObject(1).toJSONString(), "改约"))));
        // CONCAT_WS joins the range and the remark, so one query checks both changes: the second
        // slot is 08:30 - 09:00.
        assertEquals("08:30 - 09:00|改约", jdbc.queryForObject("SELECT CONCAT_WS('|', time_range, remark) FROM reservation WHERE id = ?", String.class, one));
        // Moved once more, it keeps only the slot it moved to: the slots it left are free again.
        ok(op.post("/operation/reservation/updateReservation/" + one, JSON.parse(String.format(reservation, first, slots.getJSONObject(2).toJSONString(), "改约"))));
        // After the second move, the detail is read back for its linked slots.
        JSONArray linked = ((JSONObject) ok(op.get("/operation/reservation/detailReservation?id={r}", one))).getJSONArray("timeSplitList");
        // Count and id are joined into one string so a single assert checks both, and the list
        // goes into the failure message.
        assertEquals("1|" + slots.getJSONObject(2).getLongValue("id"), linked.size() + "|" + linked.getJSONObject(0).getLongValue("id"), linked.toJSONString());
        // signIn takes ids as a list parameter; only the first booking is signed in here.
        ok(op.get("/operation/reservation/signIn?ids={r}", one));
        // Status 3 is set directly and then read from the row.
        ok(op.get("/operation/reservation/updateStatus/{r}?status=3", one));
        assertEquals(3, jdbc.queryForObject("SELECT status FROM reservation WHERE id = ?", Integer.class, one));
        // Counting over the one day answers an object of two keys. Only the number of keys is
        // checked, not their values.
        JSONObject counted = (JSONObject) ok(op.get("/operation/reservation/countReservation?organizationId={o}&startReservationDate={a}&endReservationDate={b}", org, day, day));
        assertEquals(2, counted.size());
        // The answer is keyed by the day at midnight as text. Only this run's two ids are counted,
        // since other reservations may share that day.
        assertEquals(2, ((JSONObject) ok(op.get("/operation/reservation/findServiceListByDate?startDate={a}&endDate={b}", day, day))).getJSONArray(day + " 00:00:00").stream()
                .filter(r -> ((JSONObject) r).getLongValue("id") == one || ((JSONObject) r).getLongValue("id") == two).count());
        ok(op.post("/operation/reservation/cancleReservation", JSON.parse("{\"id\":" + two + ",\"cancleReason\":\"有事\"}")));
        // The cancel reason is stored on the row.
        assertEquals("有事", jdbc.queryForObject("SELECT cancle_reason FROM reservation WHERE id = ?", String.class, two));
        ok(op.get("/operation/reservation/deleteReservation/{r}", two));
        // After the delete, the shop has one undeleted reservation left, the first.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM reservation WHERE organization_id = ? AND is_del = 0", Integer.class, org));
    }
}
