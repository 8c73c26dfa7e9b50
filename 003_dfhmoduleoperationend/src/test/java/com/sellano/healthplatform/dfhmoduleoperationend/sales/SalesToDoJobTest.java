package com.sellano.healthplatform.dfhmoduleoperationend.sales;

import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.ok;
import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The salesman's work list: to-dos (/sales/toDoRecord: insertToDoRecord, findPage, getDetails, selectToDoDateDay,
 * selectCountByType, updateIsFollow, updateToDoRecord, delData, delDataByDataId; findPage also under
 * /sales/reservation/toDoRecord), follow-up plans
 * (/sales/followUpPlan: testPush, followUpPlanList, batchQueryFollowUpList, updateFollowUpPlan, with the answered
 * questionnaire from /sales/page/savePageAnswer) and green-way orders (/sales/greenWay/order: insertGreenWayOrder,
 * findGreenWayOrderList, getGreenWayOrderById).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SalesToDoJobTest extends SalesSignIn.Job {

    private static final String TODO = "/sales/toDoRecord/";

    @AfterEach
    void remove() {
        // Rows without a staff id are reached through the customers whose sale_id is the salesman,
        // or, for plan programs, through the plan name that holds his phone.
        jdbc.update("DELETE FROM message_doctor WHERE receiver_id = ?", sales.staffId);
        jdbc.update("DELETE FROM to_do_record WHERE staff_id = ?", sales.staffId);
        jdbc.update("DELETE FROM customer_page WHERE customer_id IN (SELECT id FROM customer WHERE sale_id = ?)", sales.staffId);
        jdbc.update("DELETE FROM follow_up_plan WHERE staff_id = ?", sales.staffId);
        jdbc.update("DELETE FROM follow_up_plan_program WHERE plan_name = ?", "随访" + sales.phone);
        jdbc.update("DELETE FROM green_way_order WHERE customer_id IN (SELECT id FROM customer WHERE sale_id = ?)", sales.staffId);
    }

    @Test
    void toDosAddedListedFollowedMovedAndDeleted() {
        long customer = sales.customer(jdbc, "褚测一");
        String day = LocalDate.now().plusDays(2).toString();
        // insertToDoRecord replies with the new id as a number, widened to long here; the two
        // to-dos differ in dataId, 1 and 2.
        long morning = ((Number) ok(sales.post(TODO + "insertToDoRecord", toDo(customer, 1L, "运动咨询", day, "09:00-10:00")))).longValue();
        long noon = ((Number) ok(sales.post(TODO + "insertToDoRecord", toDo(customer, 2L, "饮食咨询", day, "12:00-13:00")))).longValue();
        // a to-do for a service person (source 3) tells him in the doctor app's messages
        assertEquals(List.of("测试销售" + sales.phone % 100000000L + "为您创建了运动咨询", "测试销售" + sales.phone % 100000000L + "为您创建了饮食咨询").stream().sorted().collect(Collectors.toList()),
                jdbc.queryForList("SELECT message_content FROM message_doctor WHERE receiver_id = ? ORDER BY message_content", String.class, sales.staffId));

        // range covers one whole day; page copies it and adds paging, so the same filter serves
        // findPage and the day and type queries.
        JSONObject range = new JSONObject();
        range.put("staffId", sales.staffId);
        range.put("startTime", day + " 00:00:00");
        range.put("endTime", day + " 23:59:59");
        JSONObject page = new JSONObject(range);
        page.put("pageIndex", 1);
        page.put("pageSize", 10);
        JSONArray records = ((JSONObject) ok(sales.post(TODO + "findPage", page))).getJSONArray("records");
        // Both to-dos of that day come back, compared as sorted ids.
        assertEquals(List.of(morning, noon), records.stream().map(r -> ((JSONObject) r).getLong("id")).sorted().collect(Collectors.toList()));
        // receiveId holds the customer the to-do was made for.
        assertEquals(customer, ((JSONObject) ok(sales.get(TODO + "getDetails?id={id}", morning))).getLongValue("receiveId"));
        // selectToDoDateDay lists the days that have to-dos, here only the one day.
        assertEquals(day, ((JSONArray) ok(sales.post(TODO + "selectToDoDateDay", range))).getJSONObject(0).getString("toDoDateDay"));
        // Both to-dos have type 1, so the first group of selectCountByType counts 2.
        assertEquals(2, ((JSONArray) ok(sales.post(TODO + "selectCountByType", range))).getJSONObject(0).getIntValue("typeCount"));

        // Only the noon to-do is marked followed, so filtering findPage by isFollow 1 leaves one
        // record.
        assertTrue((Boolean) ok(sales.get(TODO + "updateIsFollow?id={id}&isFollow=1", noon)));
        page.put("isFollow", 1);
        assertEquals(1, ((JSONObject) ok(sales.post(TODO + "findPage", page))).getJSONArray("records").size());
        // the reservation screens reach the same list under their own path
        assertEquals(noon, ((JSONObject) ok(sales.post("/sales/reservation/toDoRecord/findPage", page))).getJSONArray("records").getJSONObject(0).getLongValue("id"));

        // a change replaces the to-do of the same data with a new one
        long moved = ((Number) ok(sales.post(TODO + "updateToDoRecord", toDo(customer, 1L, "运动咨询", day, "15:00-16:00")))).longValue();
        // The update sent dataId 1 again, the morning to-do's data, and its reply is a new id
        // rather than the morning one.
        assertNotEquals(morning, moved);
        // to_do_date keeps the hours string, so the new to-do holds the later slot.
        assertEquals("15:00-16:00", jdbc.queryForObject("SELECT to_do_date FROM to_do_record WHERE id = ?", String.class, moved));
        assertTrue((Boolean) ok(sales.get(TODO + "delData?id={id}", noon)));
        // Deleting the same id a second time is refused.
        assertEquals("对应代办信息不存在", refused(sales.get(TODO + "delData?id={id}", noon)));
        // Deleting by dataId 1 removes the remaining to-do, the one made for data 1, so the count
        // below is zero.
        assertTrue((Boolean) ok(sales.get(TODO + "delDataByDataId?dataId=1&type=3")));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM to_do_record WHERE staff_id = ?", Integer.class, sales.staffId));
    }

    @Test
    void followUpPlanPushedListedAndAnswered() {
        long customer = sales.customer(jdbc, "卫测一");
        // The program is written straight into the table with total_num 2 and cycle 7, first
        // expected tomorrow at 09:00, with a deadline 30 days ahead and a name holding the phone
        // so cleanup finds it.
        jdbc.update("INSERT INTO follow_up_plan_program (plan_name, total_num, customer_id, expect_time, dead_line, cycle, is_del)"
                + " VALUES (?, 2, ?, ?, ?, 7, 0)", "随访" + sales.phone, customer, LocalDate.now().plusDays(1).atTime(9, 0), LocalDate.now().plusDays(30).atTime(0, 0));
        // testPush must leave exactly one follow_up_plan for this customer, since queryForObject
        // fails on none or several.
        assertTrue((Boolean) ok(sales.post("/sales/followUpPlan/testPush", new JSONObject())));
        long plan = jdbc.queryForObject("SELECT id FROM follow_up_plan WHERE customer_id = ?", Long.class, customer);
        // the plan's to-do (source 4) goes to the customer's salesman
        assertEquals(sales.staffId, (long) jdbc.queryForObject("SELECT staff_id FROM to_do_record WHERE data_id = ? AND source_type = 4", Long.class, plan));

        JSONObject list = new JSONObject();
        list.put("staffId", sales.staffId);
        // Without pageIndex and pageSize the list is refused.
        assertEquals("分页参数不能为空", refused(sales.post("/sales/followUpPlan/followUpPlanList", list)));
        list.put("pageIndex", 1);
        list.put("pageSize", 10);
        JSONArray plans = ((JSONObject) ok(sales.post("/sales/followUpPlan/followUpPlanList", list))).getJSONArray("records");
        assertEquals(1, plans.size());
        // Each record nests its customer as customerVo.
        assertEquals("卫测一", plans.getJSONObject(0).getJSONObject("customerVo").getString("name"));
        // batchQueryFollowUpList takes a plain id list; -1 matches nothing, so only the real plan
        // returns.
        assertEquals(1, ((JSONArray) ok(sales.post("/sales/followUpPlan/batchQueryFollowUpList", List.of(plan, -1L)))).size());
        // a plan edited before its questionnaire is answered keeps the edit
        assertTrue((Boolean) ok(sales.post("/sales/followUpPlan/updateFollowUpPlan", new JSONObject().fluentPut("id", plan).fluentPut("type", 2))));
        assertEquals(2, (int) jdbc.queryForObject("SELECT type FROM follow_up_plan WHERE id = ?", Integer.class, plan));

        // the follow-up questionnaire (page type 5) answered for the plan records the visit on it
        JSONObject visit = new JSONObject();
        // The plan part of the answer: type 1 and situation 4, stored on the plan when the page is
        // saved.
        visit.put("id", plan);
        visit.put("type", 1);
        visit.put("situation", 4);
        JSONObject answer = new JSONObject();
        answer.put("customerId", customer);
        answer.put("pageName", "随访问卷");
        answer.put("pageType", 5);
        answer.put("followUpPlanDTO", visit);
        // savePageAnswer replies with the new customer_page id, which the plan must then reference
        // together with situation 4.
        long customerPage = ((Number) ok(sales.post("/sales/page/savePageAnswer", answer))).longValue();
        assertEquals(customerPage, (long) jdbc.queryForObject("SELECT customer_page_id FROM follow_up_plan WHERE id = ? AND situation = 4", Long.class, plan));
        // Situation 5 with the page id marks the plan finished.
        JSONObject done = new JSONObject();
        done.put("id", plan);
        done.put("situation", 5);
        done.put("customerPageId", customerPage);
        assertTrue((Boolean) ok(sales.post("/sales/followUpPlan/updateFollowUpPlan", done)));
        // a finished follow-up (situation 5) enters the customer's journey
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM customer_journey_record WHERE customer_id = ? AND type = 6 AND data_id = ?", Integer.class, customer, plan));
    }

    @Test
    void greenWayOrdersPlacedListedAndShown() {
        long customer = sales.customer(jdbc, "蒋测一");
        // Two orders for the same customer at different hospitals, both built by
        // SalesSignIn.greenWay.
        ok(sales.post("/sales/greenWay/order/insertGreenWayOrder", SalesSignIn.greenWay(customer, "蒋测一", "协和医院")));
        ok(sales.post("/sales/greenWay/order/insertGreenWayOrder", SalesSignIn.greenWay(customer, "蒋测一", "同仁医院")));
        JSONObject noCard = SalesSignIn.greenWay(customer, "蒋测一", "协和医院");
        // The same order without idCard is refused.
        noCard.remove("idCard");
        assertEquals("身份证号不能为空", refused(sales.post("/sales/greenWay/order/insertGreenWayOrder", noCard)));

        JSONObject query = new JSONObject();
        query.put("customerName", "蒋测一");
        query.put("pageIndex", 1);
        query.put("pageSize", 10);
        // Searched by customer name, the two orders may come back in any order, so the hospitals
        // are compared sorted.
        JSONArray orders = ((JSONObject) ok(sales.post("/sales/greenWay/order/findGreenWayOrderList", query))).getJSONArray("records");
        assertEquals(List.of("协和医院", "同仁医院").stream().sorted().collect(Collectors.toList()),
                orders.stream().map(o -> ((JSONObject) o).getString("hospital")).sorted().collect(Collectors.toList()));
        // The first record is read again by id and must show the same greenWayNum.
        long id = orders.getJSONObject(0).getLongValue("id");
        JSONObject order = (JSONObject) ok(sales.get("/sales/greenWay/order/getGreenWayOrderById?id={id}", id));
        assertEquals(orders.getJSONObject(0).getString("greenWayNum"), order.getString("greenWayNum"));
        // each order leaves the salesman a to-do (source 9)
        assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM to_do_record WHERE staff_id = ? AND source_type = 9", Integer.class, sales.staffId));
    }

    private JSONObject toDo(long customer, long dataId, String name, String day, String hours) {
        JSONObject content = new JSONObject();
        content.put("reservationName", name);
        content.put("servicePersonId", sales.staffId);
        content.put("servicePersonName", "服务人员");
        content.put("creatorName", "测试销售" + sales.phone % 100000000L);
        JSONObject toDo = new JSONObject();
        toDo.put("applicationClient", 2);
        toDo.put("dataId", dataId);
        toDo.put("contentDTO", content.toJSONString());
        toDo.put("receiveId", customer);
        toDo.put("staffId", sales.staffId);
        toDo.put("toDoDate", hours);
        toDo.put("toDoDateDay", day + " " + hours.substring(0, 5) + ":00");
        toDo.put("type", 1);
        toDo.put("sourceType", 3);
        return toDo;
    }
}
