/*
 * Integration tests that call the running sales end over HTTP as a freshly signed-in salesman and
 * check the effects in the database through JdbcTemplate. One test books a service and an event
 * for two new customers, then reads, changes, counts, cancels and deletes them; the other plans a
 * shift at the operation end and reads the free slots it yields. Every row the tests add is tied
 * to the salesman's staffId or to a name ending in tag, which is what the class's own cleanup
 * deletes by before the inherited one removes the salesman and his shop.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.sales;

import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.ok;
import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Reservations the salesman books for his customers (/sales/reservation: insertReservation, findReservationList,
 * detailReservation, updateReservation/{id}, updateStatus/{id}, findServiceListByDate, findReservationListByDataId,
 * countReservationByEventId, judgFull, findSaleStatusAndReception, cancleReservation, deleteReservation/{id}) and the
 * to-do a booking leaves him (read at /sales/reservation/toDoRecord/getDetails); the free times of a service the
 * operation end planned (findReservationSituation, findPersonReservationSituation, their v2 forms, findStaffList,
 * getServiceByIds).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SalesReservationJobTest extends SalesSignIn.Job {

    private static final String RESERVATION = "/sales/reservation/";

    @AfterEach
    void remove() {
        jdbc.update("DELETE FROM to_do_record WHERE staff_id = ?", sales.staffId);
        jdbc.update("DELETE FROM reservation WHERE sale_id = ?", sales.staffId);
        jdbc.update("DELETE FROM reservation_work_plan WHERE staff_id = ?", sales.staffId);
        // The split rows are found through the shift's name, so they must go before
        // classes_setting; deleting the shift first would leave them behind.
        jdbc.update("DELETE FROM classes_time_split_config WHERE classes_setting_id IN (SELECT id FROM classes_setting WHERE classes_name = ?)", "早班" + tag);
        jdbc.update("DELETE FROM classes_setting WHERE classes_name = ?", "早班" + tag);
        jdbc.update("DELETE FROM health_service WHERE service_name = ?", "理疗" + tag);
    }

    @Test
    void reservationsBookedChangedCancelledAndRemoved() throws InterruptedException {
        // Each customer gets its own telephone from the clock and belongs to this salesman, so the
        // base class's cleanup removes it.
        long first = sales.customer(jdbc, "郑测一");
        long second = sales.customer(jdbc, "冯测二");
        String day = LocalDate.now().plusDays(1).toString();
        // Both ids come from the salesman's unique phone, e.g. phone 13712345678 gives service
        // "12345678" and event "E13712345678", so counts and lists by dataId see only this test's
        // bookings.
        String service = String.valueOf(sales.phone % 100000000L);
        String event = "E" + sales.phone;

        // Type 1 books a service and type 2 an event; the answer's data is the new reservation id.
        long serviceBooking = ((Number) ok(sales.post(RESERVATION + "insertReservation", reservation(1, service, "体检", first, day)))).longValue();
        // an event booking carries the event's hours
        long eventBooking = ((Number) ok(sales.post(RESERVATION + "insertReservation", reservation(2, event, "讲座", second, day).fluentPut("timeRange", "14:00-16:00")))).longValue();
        // A customerId of -1 matches no customer, so the booking is refused.
        assertEquals("用户信息不存在", refused(sales.post(RESERVATION + "insertReservation", reservation(1, service, "体检", -1, day))));

        JSONObject list = new JSONObject();
        list.put("customerId", first);
        list.put("pageIndex", 1);
        list.put("pageSize", 10);
        // Filtering by the first customer leaves only the service booking, which sends no
        // timeRange and so starts at 00:00 on its midnight date.
        JSONArray records = ((JSONObject) ok(sales.post(RESERVATION + "findReservationList", list))).getJSONArray("records");
        assertEquals(1, records.size());
        assertEquals("00:00", records.getJSONObject(0).getString("startTime"));
        JSONObject detail = (JSONObject) ok(sales.get(RESERVATION + "detailReservation?id={id}", serviceBooking));
        assertEquals("体检", detail.getString("reservationName"));
        assertEquals(sales.staffName(jdbc), detail.getString("saleName"));
        // the salesman books his own customer
        assertEquals(2, detail.getIntValue("synergyFlag"));

        JSONObject change = reservation(1, service, "体检复查", first, day);
        assertTrue((Boolean) ok(sales.post(RESERVATION + "updateReservation/" + serviceBooking, change)));
        // The status change is a GET; the query below checks the new name and status 2 together.
        assertTrue((Boolean) ok(sales.get(RESERVATION + "updateStatus/" + serviceBooking + "?status=2")));
        assertEquals("体检复查", jdbc.queryForObject("SELECT reservation_name FROM reservation WHERE id = ? AND status = 2", String.class, serviceBooking));

        // The answer groups bookings by day, keyed by the date at midnight in "yyyy-MM-dd
        // HH:mm:ss" form.
        JSONArray ofDay = ((JSONObject) ok(sales.get(RESERVATION + "findServiceListByDate?startDate={d}&endDate={d}", day, day))).getJSONArray(day + " 00:00:00");
        assertTrue(ofDay.stream().anyMatch(r -> ((JSONObject) r).getLongValue("id") == eventBooking), ofDay.toJSONString());
        assertEquals(1, ((JSONObject) ok(sales.get(RESERVATION + "findReservationListByDataId?dataId={d}", service))).getJSONArray("records").size());
        // The answer maps each event id asked for to its booking count.
        assertEquals(1, ((JSONObject) ok(sales.get(RESERVATION + "countReservationByEventId?dataIds={e}", event))).getIntValue(event));
        // From tomorrow to seven days from today is seven days, so week[0] is tomorrow, holding
        // the one service booking.
        JSONArray week = (JSONArray) ok(sales.get(RESERVATION + "judgFull?dataId={s}&startDate={d}&endDate={e}&organId={o}", service, day, LocalDate.now().plusDays(7), sales.shopOrgId));
        assertEquals(7, week.size());
        assertEquals(1, week.getJSONObject(0).getIntValue("reservationNum"));
        // no work plan for the service: not arranged (3)
        assertEquals(3, week.getJSONObject(0).getIntValue("isFull"));
        JSONObject duty = new JSONObject();
        duty.put("reservationType", 2);
        duty.put("organizationIds", new int[] {(int) sales.shopOrgId});
        duty.put("saleId", sales.staffId);
        duty.put("workDate", day);
        duty.put("viewId", event);
        // For an event booking the answer's status is 2.
        assertEquals(2, ((JSONObject) ok(sales.post(RESERVATION + "findSaleStatusAndReception", duty))).getIntValue("status"));
        duty.put("reservationType", 1);
        // A service booking asked with only the split id -1 is refused with the message to choose
        // a time slot first.
        duty.put("timeSplitIdList", new int[] {-1});
        assertEquals("请先选时间段！", refused(sales.post(RESERVATION + "findSaleStatusAndReception", duty)));

        // the booking leaves the salesman a to-do (written after the commit)
        long toDo = 0;
        // The to-do is written after the commit, so it is polled for up to 50 × 100 ms; COALESCE
        // keeps the value 0 while no row exists yet.
        for (int i = 0; i < 50 && toDo == 0; i++) {
            Thread.sleep(100);
            toDo = jdbc.queryForObject("SELECT COALESCE(MAX(id), 0) FROM to_do_record WHERE data_id = ? AND source_type = 1", Long.class, eventBooking);
        }
        JSONObject toDoDetail = (JSONObject) ok(sales.get("/sales/reservation/toDoRecord/getDetails?id={id}", toDo));
        assertEquals(sales.staffId, toDoDetail.getLongValue("staffId"));
        // The to-do goes from the salesman to the event booking's customer, the second one.
        assertEquals(second, toDoDetail.getLongValue("receiveId"));

        JSONObject cancel = new JSONObject();
        cancel.put("id", serviceBooking);
        cancel.put("cancleReason", "临时有事");
        // Cancelling keeps the row and sets status 4 with the reason, which the query below
        // checks.
        assertTrue((Boolean) ok(sales.post(RESERVATION + "cancleReservation", cancel)));
        assertEquals("临时有事", jdbc.queryForObject("SELECT cancle_reason FROM reservation WHERE id = ? AND status = 4", String.class, serviceBooking));
        assertTrue((Boolean) ok(sales.get(RESERVATION + "deleteReservation/" + eventBooking)));
        // Once deleted, the event booking's detail is refused.
        assertEquals("查详情失败", refused(sales.get(RESERVATION + "detailReservation?id={id}", eventBooking)));
    }

    /**
     * A morning shift of four 30-minute slots planned for the salesman and a service in his shop (at the operation end's
     * /operation/classesSetting/insert and /operation/workPlan/insertReservation), shown to him as free times.
     */
    @Test
    void freeTimesOfAPlannedService() {
        // The service name carries tag, so the class's cleanup finds it by name.
        long serviceId = sales.healthService(jdbc, "理疗" + tag);
        // 08:00 to 10:00 cut into 30-minute pieces gives 120 / 30 = 4 slots, the count asserted
        // below.
        SalesSignIn.operation(rest, "/operation/classesSetting/insert", JSON.parse("{\"classesName\":\"早班" + tag
                + "\",\"classesType\":1,\"startTime\":\"08:00\",\"endTime\":\"10:00\",\"astrictNum\":5,\"cuttingTime\":30,\"status\":1}"));
        // The insert's answer does not carry the id, so the shift is looked up by its unique name.
        long shift = jdbc.queryForObject("SELECT id FROM classes_setting WHERE classes_name = ?", Long.class, "早班" + tag);
        // Ten days on, and the next day is checked below to hold no plan.
        LocalDate day = LocalDate.now().plusDays(10);
        SalesSignIn.operation(rest, "/operation/workPlan/insertReservation", JSON.parse("[{\"staffId\":" + sales.staffId + ",\"organizationId\":" + sales.shopOrgId
                + ",\"serviceId\":" + serviceId + ",\"serviceName\":\"理疗\",\"workDate\":\"" + day + " 00:00:00\",\"classesSettingId\":" + shift + ",\"classesType\":1}]"));

        // The slots are grouped by the shift's id as a string key.
        JSONArray slots = ((JSONObject) ok(sales.get(RESERVATION + "findReservationSituation?date={d}&serviceId={s}&organId={o}", day, serviceId, sales.shopOrgId)))
                .getJSONArray(Long.toString(shift));
        // Start, end and isFull of the first slot are joined into one string, so one failure shows
        // all three.
        assertEquals("08:00|08:30|false", slots.getJSONObject(0).getString("startTime") + "|" + slots.getJSONObject(0).getString("endTime") + "|" + slots.getJSONObject(0).getBoolean("isFull"));
        assertEquals(4, slots.size());
        // The v2 form answers a list of slot lists instead of a map; its first list holds the same
        // four slots.
        assertEquals(4, ((JSONArray) ((JSONArray) ok(sales.get(RESERVATION + "v2/findReservationSituation?date={d}&serviceId={s}&organId={o}", day, serviceId, sales.shopOrgId))).get(0)).size());
        String person = "date={d}&servicePersonId={p}&dataId={s}&organId={o}";
        assertEquals(4, ((JSONObject) ok(sales.get(RESERVATION + "findPersonReservationSituation?" + person, day, sales.staffId, serviceId, sales.shopOrgId)))
                .getJSONArray(Long.toString(shift)).size());
        assertEquals(4, ((JSONArray) ((JSONArray) ok(sales.get(RESERVATION + "v2/findPersonReservationSituation?" + person, day, sales.staffId, serviceId, sales.shopOrgId))).get(0)).size());
        // another day has no plan
        assertTrue(((JSONObject) ok(sales.get(RESERVATION + "findReservationSituation?date={d}&serviceId={s}&organId={o}", day.plusDays(1), serviceId, sales.shopOrgId))).isEmpty());

        JSONObject staff = new JSONObject();
        staff.put("organizationIds", new long[] {sales.shopOrgId});
        staff.put("dataId", serviceId);
        staff.put("workDate", day.toString());
        // Only this salesman is planned for the service on that day.
        JSONArray planned = (JSONArray) ok(sales.post(RESERVATION + "findStaffList", staff));
        assertEquals(1, planned.size());
        assertEquals(sales.staffId, planned.getJSONObject(0).getLongValue("staffId"));
        // The id -1 matches no service, so only the new one comes back.
        JSONArray services = (JSONArray) ok(sales.get(RESERVATION + "getServiceByIds?ids={a},{b}", serviceId, -1));
        assertEquals(1, services.size());
        assertEquals("理疗" + tag, services.getJSONObject(0).getString("serviceName"));
    }

    /**
     * Builds a booking body for this salesman in his shop, with status 1 and the day at midnight;
     * type 1 is a service and type 2 an event, as the tests use them.
     */
    private JSONObject reservation(int type, String dataId, String name, long customerId, String day) {
        JSONObject reservation = new JSONObject();
        reservation.put("reservationType", type);
        reservation.put("dataId", dataId);
        reservation.put("reservationName", name);
        reservation.put("customerId", customerId);
        reservation.put("saleId", sales.staffId);
        reservation.put("reservationDate", day + " 00:00:00");
        reservation.put("status", 1);
        reservation.put("organId", sales.shopOrgId);
        return reservation;
    }
}
