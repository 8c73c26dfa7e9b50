/*
 * Runs the shop timetable flow of the operation end against the application on a random port,
 * checking each step through the HTTP reply (via ok) and again straight in the database through
 * JdbcTemplate. One test builds a shop, a salesperson and a service, then service shifts, salesman
 * shifts, doctor teams and a week of work plans, copies that week forward, and finally deletes
 * plans and shifts. Rows are found again by names ending in fx.tag, so other data in the same
 * tables does not change the counts. The steps must run in this order, because each one reads ids
 * or rows that earlier steps created.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end, the shop's timetable, signed in through /operation/loginInfo/operationLogin: shifts
 * for services and for salesmen (/operation/classesSetting/insert, list, update/{id}, updateStatus/{id}, delete/{id},
 * insertSalesman, listSalesman, updateSalesman/{id}, updateSalesmanStatus/{id}, deleteSalesman/{id}), doctor teams
 * (/operation/doctorTeam/add, list, update/{id}, updateStatus/{id}) and the work plans of the week
 * (/operation/workPlan/insertSalesman, listSalesman, detailSalesman, updateSalesman, insertReservation,
 * listReservation, detailReservation, updateReservation, getByClassesSettingId, getSalesmanListByClassesSettingId,
 * checkCopyWorkPlan, copyWorkPlan, checkCopyWorkPlanSaleman, copyWorkPlanSaleman, getSalesmanReservationList,
 * deleteSalesman/{id}, deleteReservation/{id}).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SchedulingJobTest {

    /**
     * Bound to the random port; signIn uses it to open the session that every later call carries.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Shared with Fixtures for setup and used by every direct table check.
     */
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void shiftsTeamsAndTheWeeksPlans() {
        OperationCalls op = OperationCalls.signIn(rest);
        // The fixtures insert rows directly; the shop id scopes the doctor teams, the plans and
        // the week queries.
        Fixtures fx = new Fixtures(jdbc);
        long org = fx.shop();
        long sale = fx.salesperson(org);
        long service = fx.service(op, 199);

        // The placeholders are name prefix, start time, end time and cuttingTime; classesType 1
        // matches the list filter and the service plan below.
        String shift = "{\"classesName\":\"%s" + fx.tag + "\",\"classesType\":1,\"startTime\":\"%s\",\"endTime\":\"%s\",\"astrictNum\":5,\"cuttingTime\":%d,\"status\":1}";
        ok(op.post("/operation/classesSetting/insert", JSON.parse(String.format(shift, "早班", "08:00", "12:00", 30))));
        ok(op.post("/operation/classesSetting/insert", JSON.parse(String.format(shift, "晚班", "13:00", "17:00", 30))));
        // The filter on fx.tag in the name leaves only the two shifts made here.
        assertEquals(2, ((JSONObject) ok(op.post("/operation/classesSetting/list", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"classesType\":1,\"name\":\"" + fx.tag + "\"}")))).getJSONArray("records").size());
        // Ids are read back by name because the insert replies are not used.
        long morning = id("SELECT id FROM classes_setting WHERE classes_name = ?", "早班" + fx.tag);
        long late = id("SELECT id FROM classes_setting WHERE classes_name = ?", "晚班" + fx.tag);
        ok(op.post("/operation/classesSetting/update/" + late, JSON.parse(String.format(shift, "午班", "13:00", "18:00", 60))));
        String slots = "SELECT COUNT(*) FROM classes_time_split_config WHERE classes_setting_id = ? AND is_del = 0";
        // The expected 5 matches the updated times: 13:00 to 18:00 is 300 minutes, and 300 / 60
        // (the new cuttingTime) gives 5 live split rows.
        assertEquals(5, jdbc.queryForObject(slots, Integer.class, late));
        ok(op.get("/operation/classesSetting/updateStatus/{c}?status=0", late));
        // CONCAT_WS checks the new name, end time and status in one query, so a partial update
        // fails the assertion.
        assertEquals("午班" + fx.tag + "|18:00|0", jdbc.queryForObject("SELECT CONCAT_WS('|', classes_name, end_time, status) FROM classes_setting WHERE id = ?", String.class, late));
        // Salesman shifts take no classesType or cuttingTime; only the name and end time vary, and
        // the start stays at 08:00.
        String salesShift = "{\"classesName\":\"%s" + fx.tag + "\",\"startTime\":\"08:00\",\"endTime\":\"%s\",\"status\":1}";
        ok(op.post("/operation/classesSetting/insertSalesman", JSON.parse(String.format(salesShift, "销售早", "12:00"))));
        ok(op.post("/operation/classesSetting/insertSalesman", JSON.parse(String.format(salesShift, "销售晚", "20:00"))));
        assertEquals(2, ((JSONObject) ok(op.post("/operation/classesSetting/listSalesman", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"name\":\"" + fx.tag + "\"}")))).getJSONArray("records").size());
        long salesMorning = id("SELECT id FROM salesman_classes_setting WHERE classes_name = ?", "销售早" + fx.tag);
        long salesLate = id("SELECT id FROM salesman_classes_setting WHERE classes_name = ?", "销售晚" + fx.tag);
        ok(op.post("/operation/classesSetting/updateSalesman/" + salesLate, JSON.parse(String.format(salesShift, "销售全天", "18:00"))));
        ok(op.get("/operation/classesSetting/updateSalesmanStatus/{c}?status=0", salesLate));
        assertEquals("销售全天" + fx.tag + "|0", jdbc.queryForObject("SELECT CONCAT_WS('|', classes_name, status) FROM salesman_classes_setting WHERE id = ?", String.class, salesLate));

        // Doctor teams of the shop: made, renamed by their id, closed.
        String team = "{\"name\":\"%s" + fx.tag + "\",\"doctorId\":%d,\"doctorName\":\"医生%d\",\"shopId\":" + org + "}";
        ok(op.post("/operation/doctorTeam/add", JSON.parse(String.format(team, "甲队", 1, 1))));
        ok(op.post("/operation/doctorTeam/add", JSON.parse(String.format(team, "乙队", 2, 2))));
        assertEquals(2, ((JSONObject) ok(op.post("/operation/doctorTeam/list", JSON.parse("{\"pageIndex\":1,\"pageSize\":10,\"shopId\":" + org + "}")))).getJSONArray("records").size());
        long second = id("SELECT id FROM doctor_team WHERE name = ?", "乙队" + fx.tag);
        ok(op.post("/operation/doctorTeam/update/" + second, JSON.parse(String.format(team, "丙队", 3, 3))));
        ok(op.get("/operation/doctorTeam/updateStatus/{t}?status=1", second));
        assertEquals("丙队" + fx.tag + "|医生3|1", jdbc.queryForObject("SELECT CONCAT_WS('|', name, doctor_name, status) FROM doctor_team WHERE id = ?", String.class, second));

        // The salesman's and the service's plans for a week to come, then copied to the week after.
        LocalDate monday = LocalDate.now().plusWeeks(2).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // LocalDate prints as yyyy-MM-dd, which fills workDate before the fixed time.
        String salesPlan = "{\"staffId\":" + sale + ",\"organizationId\":" + org + ",\"workDate\":\"%s 00:00:00\",\"classesSettingId\":" + salesMorning + "}";
        // One call plans two days, Monday and Tuesday, on the morning salesman shift.
        ok(op.post("/operation/workPlan/insertSalesman", JSON.parse("[" + String.format(salesPlan, monday) + "," + String.format(salesPlan, monday.plusDays(1)) + "]")));
        String servicePlan = "{\"staffId\":" + sale + ",\"organizationId\":" + org + ",\"serviceId\":" + service + ",\"serviceName\":\"体检\",\"workDate\":\"%s 00:00:00\",\"classesSettingId\":" + morning
                + ",\"classesType\":1}";
        ok(op.post("/operation/workPlan/insertReservation", JSON.parse("[" + String.format(servicePlan, monday) + "]")));
        // Monday to Sunday is plusDays(6); the same body serves both list endpoints.
        String week = "{\"organIds\":[" + org + "],\"serviceType\":1,\"startDate\":\"" + monday + "\",\"endDate\":\"" + monday.plusDays(6) + "\",\"pageIndex\":1,\"pageSize\":10}";
        // Only the first record is read, since the fresh shop holds just this salesperson; detail
        // has one entry per planned day.
        JSONObject salesWeek = ((JSONObject) ok(op.post("/operation/workPlan/listSalesman", JSON.parse(week)))).getJSONArray("records").getJSONObject(0);
        assertEquals(2, salesWeek.getJSONObject("detail").size());
        JSONObject serviceWeek = ((JSONObject) ok(op.post("/operation/workPlan/listReservation", JSON.parse(week)))).getJSONArray("records").getJSONObject(0);
        assertEquals(1, serviceWeek.getJSONObject("detail").size());
        // work_date is compared with the ISO date text.
        long tuesday = id("SELECT id FROM salesman_work_plan WHERE staff_id = ? AND work_date = ?", sale, monday.plusDays(1).toString());
        // At this point the staff member has only the one service plan.
        long planned = id("SELECT id FROM reservation_work_plan WHERE staff_id = ?", sale);
        assertEquals(sale, ((JSONObject) ok(op.get("/operation/workPlan/detailSalesman?id={p}", tuesday))).getLongValue("staffId"));
        assertEquals(service, ((JSONObject) ok(op.get("/operation/workPlan/detailReservation?id={p}", planned))).getLongValue("serviceId"));
        // Tuesday's plan moved to Wednesday, the service's to Tuesday.
        ok(op.post("/operation/workPlan/updateSalesman", JSON.parse("{\"ids\":[" + tuesday + "],\"dtos\":[" + String.format(salesPlan, monday.plusDays(2)) + "]}")));
        ok(op.post("/operation/workPlan/updateReservation", JSON.parse("{\"ids\":[" + planned + "],\"dtos\":[" + String.format(servicePlan, monday.plusDays(1)) + "]}")));
        // After the move, Monday and Wednesday are the live salesman days.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM salesman_work_plan WHERE staff_id = ? AND is_del = 0 AND work_date IN (?, ?)", Integer.class, sale, monday.toString(), monday.plusDays(2).toString()));
        // One service plan on the morning shift, and two salesman plans (Monday and Wednesday) on
        // the morning salesman shift.
        assertEquals(1, ((JSONArray) ok(op.get("/operation/workPlan/getByClassesSettingId?classesSettingId={c}", morning))).size());
        assertEquals(2, ((JSONArray) ok(op.get("/operation/workPlan/getSalesmanListByClassesSettingId?classesSettingId={c}", salesMorning))).size());

        // The week after next, shared as query parameters by the four check and copy calls.
        String next = "startDate=" + monday.plusWeeks(1) + "&endDate=" + monday.plusWeeks(1).plusDays(6) + "&organId=" + org;
        // For a future week, the check replies with the prompt asking whether to copy the previous
        // week.
        assertEquals("是否复制上一周数据？", ok(op.get("/operation/workPlan/checkCopyWorkPlan?classesType=1&" + next)));
        ok(op.get("/operation/workPlan/copyWorkPlan?classesType=1&" + next));
        assertEquals("是否复制上一周数据？", ok(op.get("/operation/workPlan/checkCopyWorkPlanSaleman?" + next)));
        ok(op.get("/operation/workPlan/copyWorkPlanSaleman?" + next));
        // 4 = the two live days of this week plus their two copies; 108 counts the service plan
        // and its copy the same way.
        assertEquals(4, jdbc.queryForObject("SELECT COUNT(*) FROM salesman_work_plan WHERE staff_id = ? AND is_del = 0", Integer.class, sale));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM reservation_work_plan WHERE staff_id = ? AND is_del = 0", Integer.class, sale));
        // A 2020 week lies in the past, so the check refuses with the past-date message.
        assertEquals("不能对过往日期排班", op.get("/operation/workPlan/checkCopyWorkPlanSaleman?startDate=2020-01-06&endDate=2020-01-12&organId=" + org).getString("msg"));
        assertEquals(0, ((JSONArray) ok(op.get("/operation/workPlan/getSalesmanReservationList?startDate={s}&endDate={e}&staffId={p}", monday, monday.plusDays(6), sale))).size());

        // An update replaces the plans it changes, so the new ones are deleted.
        ok(op.get("/operation/workPlan/deleteSalesman/{p}", id("SELECT id FROM salesman_work_plan WHERE staff_id = ? AND work_date = ? AND is_del = 0", sale, monday.plusDays(2).toString())));
        // Deleting Tuesday's original row by its old id is refused after the update.
        assertEquals("操作失败", op.get("/operation/workPlan/deleteSalesman/{p}", tuesday).getString("msg"));
        ok(op.get("/operation/workPlan/deleteReservation/{p}", id("SELECT id FROM reservation_work_plan WHERE staff_id = ? AND work_date = ? AND is_del = 0", sale, monday.plusDays(1).toString())));
        // Only next week's copied service plan is left, and three salesman plans: Monday and the
        // two copies.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM reservation_work_plan WHERE staff_id = ? AND is_del = 0", Integer.class, sale));
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM salesman_work_plan WHERE staff_id = ? AND is_del = 0", Integer.class, sale));
        ok(op.get("/operation/classesSetting/delete/{c}", late));
        ok(op.get("/operation/classesSetting/deleteSalesman/{c}", salesLate));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM classes_setting WHERE id = ? AND is_del = 0", Integer.class, late));
        // Deleting the shift also leaves none of its split rows live.
        assertEquals(0, jdbc.queryForObject(slots, Integer.class, late));
    }

    /**
     * queryForObject throws unless exactly one row comes back, so each lookup also asserts that
     * the name or key is unique.
     */
    private long id(String sql, Object... args) {
        return jdbc.queryForObject(sql, Long.class, args);
    }
}
