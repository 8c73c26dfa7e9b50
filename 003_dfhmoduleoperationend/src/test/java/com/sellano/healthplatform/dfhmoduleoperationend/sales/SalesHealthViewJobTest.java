/*
 * Checks what the sales end shows of one customer's health data, which comes from two sources.
 * Some records are first sent through the user end or the operation end to the health-data
 * service; other rows the test writes straight into the program's own record tables. Before each
 * test a customer is created and a random remote id is drawn, and afterwards the nutrition and
 * sport rows for the local customer are removed. Calls that reach the health-data service use the
 * remote id, while lists read from the program's own tables use the local customer id.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.sales;

import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;

import java.time.Instant;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;

/**
 * The health views of a customer on the sales end, read from the health-data stand-in after the customer's app
 * (user end) and the salesman recorded them: food (/sales/food: findHeatSituation, findAnalyzeResult; and from the
 * program's own tables findCustomerNutritionRecordByCustomerId), sport (/sales/sport/findCustomerSportRecordByCustomerId,
 * own tables), reports (/sales/crm/customer/report: saveOrUpdateBaseInfo, generateReport, findReportType,
 * confirmBioelectricDetection; /sales/report: findList, findReportList, findListDetailSales; /sales/program/findHealthReportSales), programs
 * (/sales/program: findHealthProgramSales, findHistoryProgramList), body composition (/sales/bioelectric:
 * startDetection, findCustomerInfo) and the evaluation (/sales/evaluation: evaluationAnalyze, findEvaluationAnalyze).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SalesHealthViewJobTest extends SalesSignIn.Job {

    /**
     * Local id of the customer made by sales.customer. It keys the rows written to the program's
     * own record tables, and remove deletes those rows by it.
     */
    private long customer;

    /**
     * The customer's id at the health-data stand-in, which keeps what it is sent for as long as it runs (across
     * database reloads), so it is one of the test's own.
     */
    private long remote;

    /**
     * The remote id is drawn from 100,000,000 up to, but not including, 900,000,000, so ids from
     * separate runs are unlikely to meet.
     */
    @BeforeEach
    void signIn() {
        customer = sales.customer(jdbc, "杨测一");
        remote = ThreadLocalRandom.current().nextLong(100_000_000L, 900_000_000L);
    }

    @AfterEach
    void remove() {
        // Removes the local nutrition and sport rows the food test inserted for this customer.
        jdbc.update("DELETE FROM user_nutrition_record WHERE user_id = ?", customer);
        jdbc.update("DELETE FROM user_sport_record WHERE user_id = ?", customer);
    }

    @Test
    void foodAndSportTheCustomerRecorded() {
        // Two meals with heat 300 and 100 on the same day go through the user end. Their sum, 300
        // + 100 = 400, is what both the day's eaten heat and the total for the date range must
        // report.
        JSONArray foods = new JSONArray();
        foods.add(food(remote + 1, "米饭", 2, 300, "2026-12-01 12:00:00"));
        foods.add(food(remote + 2, "苹果", 4, 100, "2026-12-01 15:00:00"));
        user(HttpMethod.POST, "/user/food/insertUserFoodRecord", foods);
        // One sport record with heat 250 is sent as well; its recordTime is given in epoch
        // milliseconds, unlike the food records' text times.
        JSONObject sport = new JSONObject();
        sport.put("customerId", remote);
        sport.put("sportId", remote);
        sport.put("sportName", "快走");
        sport.put("heat", "250");
        sport.put("minCount", 30);
        sport.put("val", 30);
        sport.put("unit", "min");
        sport.put("recordTime", Instant.parse("2026-12-01T12:00:00Z").toEpochMilli());
        user(HttpMethod.POST, "/user/sport/insertRecord", List.of(sport));

        assertEquals(400, ((JSONObject) ok(sales.get("/sales/food/findHeatSituation?customerId={c}&date=2026-12-01", remote))).getIntValue("haveEatenHeat"));
        // type=1 with a range from the first to the last day of the month covers both meals, so
        // the total is 400 as well.
        assertEquals(400, ((JSONObject) ok(sales.get("/sales/food/findAnalyzeResult?customerId={c}&type=1&startDate=2026-12-01&endDate=2026-12-31", remote)))
                .getIntValue("totalHeat"));

        // the record lists read the program's own record tables (not the health-data service)
        long id = ThreadLocalRandom.current().nextLong(1_000_000_000L, 2_000_000_000L);
        // Random ids from 1,000,000,000 up to, but not including, 2,000,000,000 keep these rows
        // apart from others. The sport row reuses id because it goes into a different table.
        jdbc.update("INSERT INTO user_nutrition_record (id, user_id, food_name, meal_category, weight, record_time, is_del) VALUES (?, ?, '米饭', 2, '100', '2026-12-01 12:00:00', 0)", id, customer);
        jdbc.update("INSERT INTO user_nutrition_record (id, user_id, food_name, meal_category, weight, record_time, is_del) VALUES (?, ?, '苹果', 4, '100', '2026-12-01 15:00:00', 0)", id + 1, customer);
        jdbc.update("INSERT INTO user_sport_record (id, user_id, sport_name, heat, min_count, record_time, is_del) VALUES (?, ?, '快走', '250', 30, '2026-12-01 12:00:00', 0)", id, customer);
        JSONArray nutrition = (JSONArray) ok(sales.get("/sales/food/findCustomerNutritionRecordByCustomerId?customerId={c}", customer));
        // Both food names must come back for the local customer; sorting both sides makes the
        // comparison independent of the order of the answer.
        assertEquals(List.of("米饭", "苹果").stream().sorted().collect(Collectors.toList()),
                nutrition.stream().map(r -> ((JSONObject) r).getString("foodName")).sorted().collect(Collectors.toList()));
        JSONArray sports = (JSONArray) ok(sales.get("/sales/sport/findCustomerSportRecordByCustomerId?customerId={c}", customer));
        // The single inserted sport row is expected as the list's first element.
        assertEquals("快走", sports.getJSONObject(0).getString("sportName"));
    }

    /**
     * Saves one pressure value of 128 mmHg and generates two reports. It then checks the report,
     * program, body composition and evaluation views, all addressed by the remote id.
     */
    @Test
    void reportsProgramsBodyCompositionAndEvaluation() {
        JSONObject pressure = new JSONObject();
        pressure.put("customerId", remote);
        pressure.put("secondNormCode", "JKZB_XY");
        pressure.put("thirdNormCode", "SSY");
        pressure.put("thirdNormName", "收缩压");
        pressure.put("recordValue", "128");
        pressure.put("dataUnit", "mmHg");
        pressure.put("recordTime", "2026-12-01");
        ok(sales.post("/sales/crm/customer/report/saveOrUpdateBaseInfo", List.of(pressure)));
        // Two reports of type 1 are generated, so each of the four report lists below counts a
        // total of 2.
        for (String name : new String[] {"体检解读", "复查解读"}) {
            JSONObject generate = new JSONObject();
            generate.put("customerId", remote);
            generate.put("type", 1);
            generate.put("reportName", name);
            ok(sales.post("/sales/crm/customer/report/generateReport", generate));
        }
        // One page request of ten is shared by the POST lists, and the GET lists pass the same
        // values as query parameters.
        JSONObject page = new JSONObject();
        page.put("customerId", remote);
        page.put("pageIndex", 1);
        page.put("pageSize", 10);
        assertEquals(2, ((JSONObject) ok(sales.get("/sales/report/findList?customerId={c}&pageIndex=1&pageSize=10", remote))).getIntValue("total"));
        assertEquals(2, ((JSONObject) ok(sales.get("/sales/report/findReportList?customerId={c}&pageIndex=1&pageSize=10", remote))).getIntValue("total"));
        assertEquals(2, ((JSONObject) ok(sales.post("/sales/report/findListDetailSales", page))).getIntValue("total"));
        assertEquals(2, ((JSONObject) ok(sales.post("/sales/program/findHealthReportSales", page))).getIntValue("total"));
        JSONArray types = (JSONArray) ok(sales.get("/sales/crm/customer/report/findReportType"));
        // The report types must include type 1. The whole list is the failure message, so a
        // mismatch shows what actually came back.
        assertTrue(types.stream().anyMatch(t -> ((JSONObject) t).getIntValue("type") == 1), types.toJSONString());
        assertEquals(1, ((JSONObject) ok(sales.get("/sales/crm/customer/report/confirmBioelectricDetection?customerId={c}&status=1", remote))).getIntValue("confirmStatus"));

        // A program is generated and then submitted through the operation end, and the
        // evaluationCode from generateProgram ties the two calls together. After that, both sales
        // program views count exactly one program.
        JSONObject input = new JSONObject();
        input.put("customerId", remote);
        input.put("customerName", "杨测一");
        input.put("programType", 2);
        input.put("programTypeName", "减重方案");
        String code = ((JSONObject) operation("/operation/program/generateProgram", input)).getString("evaluationCode");
        JSONObject draft = new JSONObject();
        draft.put("evaluationCode", code);
        draft.put("remark", "每日步行");
        operation("/operation/program/submitProgram", draft);
        assertEquals(1, ((JSONObject) ok(sales.post("/sales/program/findHealthProgramSales", page))).getIntValue("total"));
        assertEquals(1, ((JSONArray) ok(sales.post("/sales/program/findHistoryProgramList", page))).size());

        JSONObject detection = new JSONObject();
        detection.put("customerId", remote);
        detection.put("weight", 60);
        // Starting a detection with weight 60 lets findCustomerInfo answer for the same remote
        // customer id.
        ok(sales.post("/sales/bioelectric/startDetection", detection));
        assertEquals(remote, ((JSONObject) ok(sales.get("/sales/bioelectric/findCustomerInfo?customerId={c}", remote))).getLongValue("customerId"));

        // The one saved pressure value appears in angiocarpyList as its value joined to its unit,
        // so 128 and mmHg give 128mmHg.
        JSONArray angiocarpy = ((JSONObject) ok(sales.get("/sales/evaluation/findEvaluationAnalyze?customerId={c}", remote))).getJSONArray("angiocarpyList");
        assertEquals(1, angiocarpy.size());
        assertEquals("128mmHg", angiocarpy.getJSONObject(0).getString("desc"));
        // the current analysis asks by the phone of a customer of the program (none here); the stand-in keeps norms by id
        assertTrue(((JSONObject) ok(sales.get("/sales/evaluation/evaluationAnalyze?customerId={c}&pageType=1", remote))).containsKey("evaluationSuggest"));
    }

    /**
     * Builds a food record for the remote user with weight fixed at 100 and food type 1; only the
     * id, name, meal, heat and time vary per call.
     */
    private JSONObject food(long foodId, String name, int meal, int heat, String time) {
        JSONObject record = new JSONObject();
        record.put("userId", remote);
        record.put("foodId", foodId);
        record.put("foodName", name);
        record.put("foodType", 1);
        record.put("mealCategory", meal);
        record.put("weight", "100");
        record.put("heat", heat);
        record.put("recordTime", time);
        return record;
    }

    /** The customer's app writing through the user end (signed in as a user for this). */
    private void user(HttpMethod method, String path, Object body) {
        // Sends the body as a JSON string, with the user_end sign-in headers, through the
        // inherited rest template, and passes the parsed answer to ok.
        ok(JSON.parseObject(rest.exchange(path, method, new HttpEntity<>(JSON.toJSONString(body), SignedIn.as("user_end")), String.class).getBody()));
    }

    /**
     * Same pattern with the operation_end sign-in, always as a POST, returning the value that ok
     * gives back.
     */
    private Object operation(String path, Object body) {
        return ok(JSON.parseObject(rest.exchange(path, HttpMethod.POST, new HttpEntity<>(JSON.toJSONString(body), SignedIn.as("operation_end")), String.class).getBody()));
    }
}
