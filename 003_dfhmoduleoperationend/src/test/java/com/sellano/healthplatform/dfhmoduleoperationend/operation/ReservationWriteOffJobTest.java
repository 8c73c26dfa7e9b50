/*
 * Plans a service for today in an all-day shift and books a customer into its first slot. It puts
 * the same salesperson on an all-day sales shift, adds an event, sells the customer a package
 * holding the service, and writes the booking off against one of the package's benefits. Each step
 * feeds the next with ids read from answers or from rows found by tagged names. The slot comes
 * from findReservationSituation, the event's view_id from its row, and the benefit id from
 * getHealthServiceInfo. The checks end on the benefit's counters, the reservation's status and
 * write-off link, and the write-off row.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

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
 * The operation end, the day's bookings at the shop and their write-off, signed in through
 * /operation/loginInfo/operationLogin: the services planned today offered by category (/operation/reservation/findServiceList),
 * the salesman's duty and receptions in a slot or at an event (findSaleStatusAndReception, types 1 and 2, any other
 * refused), an event and its bookings (findEventDetail), the customer's package benefits for the booked service
 * (getHealthServiceInfo) and the booking written off against one of them (writeOffServiceBenefit).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ReservationWriteOffJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void todaysBookingWrittenOffAgainstAPackage() {
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long org = fx.shop();
        long staff = fx.salesperson(org);
        long service = fx.service(op, 199);
        long customer = fx.customer("核销");
        // The customer is made the salesperson's and the shop's, as in the booking below.
        jdbc.update("UPDATE customer SET sale_id = ?, shop_id = ? WHERE id = ?", staff, org, customer);
        LocalDate today = LocalDate.now();
        // 00:00 to 23:30 in 30-minute cuts gives 47 slots across today.
        ok(op.post("/operation/classesSetting/insert", JSON.parse("{\"classesName\":\"全天" + fx.tag + "\",\"classesType\":1,\"startTime\":\"00:00\",\"endTime\":\"23:30\",\"astrictNum\":5,\"cuttingTime\":30,\"status\":1}")));
        // The shift id is found by its tagged name, since the insert's answer is not read.
        long shift = jdbc.queryForObject("SELECT id FROM classes_setting WHERE classes_name = ?", Long.class, "全天" + fx.tag);
        ok(op.post("/operation/workPlan/insertReservation", JSON.parse("[{\"staffId\":" + staff + ",\"organizationId\":" + org + ",\"serviceId\":" + service + ",\"serviceName\":\"体检\",\"workDate\":\""
                + today + " 00:00:00\",\"classesSettingId\":" + shift + ",\"classesType\":1}]")));

        // findServiceList answers categories, each with a value list. The one named 服务类 plus the
        // tag must be there, or the test fails with an AssertionError.
        JSONObject offered = ((JSONArray) ok(op.get("/operation/reservation/findServiceList?shopId={o}", org))).stream().map(JSONObject.class::cast)
                .filter(c -> ("服务类" + fx.tag).equals(c.getString("name"))).findFirst().orElseThrow(AssertionError::new);
        // dataId is compared as text, so the service id is turned into a string first.
        assertEquals(String.valueOf(service), offered.getJSONArray("value").getJSONObject(0).getString("dataId"));

        // The salesman on duty all day receives the customer booked in the first slot.
        ok(op.post("/operation/classesSetting/insertSalesman", JSON.parse("{\"classesName\":\"销售全天" + fx.tag + "\",\"startTime\":\"00:00\",\"endTime\":\"23:59\",\"status\":1}")));
        // The sales shift is found by its tagged name in its own table, salesman_classes_setting.
        long salesShift = jdbc.queryForObject("SELECT id FROM salesman_classes_setting WHERE classes_name = ?", Long.class, "销售全天" + fx.tag);
        // Puts the salesperson on that sales shift today; the duty checks below read it.
        ok(op.post("/operation/workPlan/insertSalesman", JSON.parse("[{\"staffId\":" + staff + ",\"organizationId\":" + org + ",\"workDate\":\"" + today + " 00:00:00\",\"classesSettingId\":" + salesShift + "}]")));
        // The first slot of the all-day shift, keyed by the shift id as text.
        JSONObject slot = ((JSONObject) ok(op.get("/operation/reservation/findReservationSituation?date={d}&serviceId={s}&organId={o}", today, service, org))).getJSONArray(Long.toString(shift)).getJSONObject(0);
        // Books the customer into that one slot with the salesperson as both sale and service
        // person. The answer is the id as a bare number.
        long reservation = ((Number) ok(op.post("/operation/reservation/insertReservation", JSON.parse("{\"reservationType\":1,\"dataId\":\"" + service + "\",\"reservationName\":\"体检\",\"customerId\":"
                + customer + ",\"saleId\":" + staff + ",\"servicePersonId\":" + staff + ",\"reservationDate\":\"" + today + " 00:00:00\",\"timeSplitList\":[" + slot.toJSONString() + "],\"organId\":" + org + "}")))).longValue();
        // Template slots: the reservation type and viewId. Type 1 looks at the slot id list and is
        // sent an empty viewId. Type 2 looks at the event named by viewId.
        String duty = "{\"reservationType\":%d,\"organizationIds\":[" + org + "],\"saleId\":" + staff + ",\"workDate\":\"" + today + "\",\"timeSplitIdList\":[" + slot.getIntValue("id") + "],\"viewId\":\"%s\"}";
        JSONObject reception = (JSONObject) ok(op.post("/operation/reservation/findSaleStatusAndReception", JSON.parse(String.format(duty, 1, ""))));
        // On duty (status 1), with one reception: the customer just booked in that slot.
        assertEquals("1|1", reception.getIntValue("status") + "|" + reception.getIntValue("receptionNum"));
        // Type 3 is outside the two handled, so the answer carries 查询失败 instead of data.
        assertEquals("查询失败", op.post("/operation/reservation/findSaleStatusAndReception", JSON.parse(String.format(duty, 3, ""))).getString("msg"));

        // An event of the shop: nobody booked yet, the salesman on duty receives nobody there.
        ok(op.post("/operation/event/insertEvent", JSON.parse("{\"eventName\":\"讲座" + fx.tag + "\",\"eventType\":1,\"shopId\":\"" + org + "\",\"eventSite\":\"二楼\",\"peopleNum\":20,\"signUpStartTime\":\""
                + today + " 00:00:00\",\"signUpEndTime\":\"" + today.plusDays(3) + " 00:00:00\",\"eventStartTime\":\"" + today.plusDays(3) + " 14:00:00\",\"eventEndTime\":\"" + today.plusDays(3)
                + " 16:00:00\",\"eventDetail\":\"讲座\"}")));
        // The event's view_id is read from its row, found by tagged name, and that is how
        // findEventDetail and type 2 address it.
        String viewId = jdbc.queryForObject("SELECT view_id FROM event WHERE event_name = ?", String.class, "讲座" + fx.tag);
        JSONObject event = (JSONObject) ok(op.get("/operation/reservation/findEventDetail?viewId={v}", viewId));
        // Site, booking count and full flag are joined for one check: nobody has booked, so 0 of
        // 20 places is not full.
        assertEquals("二楼|0|false", event.getString("eventSite") + "|" + event.getIntValue("reservationCount") + "|" + event.getBooleanValue("isFull"));
        reception = (JSONObject) ok(op.post("/operation/reservation/findSaleStatusAndReception", JSON.parse(String.format(duty, 2, viewId))));
        // At the event, the salesperson is on duty but receives nobody.
        assertEquals("1|0", reception.getIntValue("status") + "|" + reception.getIntValue("receptionNum"));

        // The customer bought the package holding the service twice; the booking uses one of them.
        long pack = fx.pack(op, fx.frontCategory(), service, 300);
        long order = ((JSONObject) ok(op.post("/operation/commerce/cashier/insertOrder", JSON.parse("{\"organizationId\":" + org + ",\"customerId\":" + customer
                + ",\"insertOrderPackageDTOList\":[{\"packageId\":" + pack + ",\"num\":1}]}")))).getLongValue("id");
        ok(op.post("/operation/commerce/cashier/payOrder", JSON.parse("{\"orderId\":" + order + ",\"organizationId\":" + org + ",\"payType\":1,\"payOrderItemDTOList\":[{\"payCode\":7,\"price\":300}]}")));
        // The answer maps each requested service id, as text, to the customer's benefits that
        // cover it.
        JSONArray benefits = ((JSONObject) ok(op.post("/operation/reservation/getHealthServiceInfo", JSON.parse("{\"customerId\":" + customer + ",\"serviceIdList\":[" + service + "]}"))))
                .getJSONArray(Long.toString(service));
        // Package name and remaining count are joined: this run's package, with both uses still
        // left.
        assertEquals("套餐" + fx.tag + "|2", benefits.getJSONObject(0).getString("packageName") + "|" + benefits.getJSONObject(0).getIntValue("remainingNum"));
        long benefit = benefits.getJSONObject(0).getLongValue("id");
        // list can carry several bookings; here it holds one, of type 1, against the benefit found
        // above. The answer is the write-off record id as a bare number.
        long record = ((Number) ok(op.post("/operation/reservation/writeOffServiceBenefit", JSON.parse("{\"customerId\":" + customer + ",\"list\":[{\"reservationId\":" + reservation
                + ",\"type\":1,\"benefitsId\":" + benefit + "}]}")))).longValue();
        // The counters move one each way, so 2 left becomes 1 used and 1 left.
        assertEquals("1|1", jdbc.queryForObject("SELECT CONCAT_WS('|', used_num, remaining_num) FROM customer_benefits WHERE id = ?", String.class, benefit));
        // finished (3) with the write-off
        assertEquals("3|" + record, jdbc.queryForObject("SELECT CONCAT_WS('|', status, write_off_id) FROM reservation WHERE id = ?", String.class, reservation));
        // The returned id names an existing write_off_record row.
        assertFalse(jdbc.queryForList("SELECT id FROM write_off_record WHERE id = ?", record).isEmpty());
    }
}
