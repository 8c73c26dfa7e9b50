/*
 * The first test posts two foods through the user end and then reads them as operation staff. The
 * day's heat and the month's analysis both sum 300 + 100 = 400, and the analysis leaves one open
 * history entry. Closing that entry removes it from the open list but keeps it in the full list.
 * The second test writes rows into user_nutrition_record and user_sport_record directly, with ids
 * made by id(), and expects both list endpoints to return those rows for the customer.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end, a customer's food and sport as the staff see them, signed in through
 * /operation/loginInfo/operationLogin. Foods the customer recorded on the user end (/user/food/insertUserFoodRecord, kept
 * by the health-data service) are read at /operation/food/findHeatSituation and findAnalyzeResult; the analysis leaves
 * a history read at /operation/userNutritionAnalyseHistory/findAnalyseHistory (open ones) and findAnalyseHistoryList
 * (all) and closed at close. The records kept in the program's own tables (user_nutrition_record, user_sport_record,
 * written as the program's rows) are listed at /operation/food/findCustomerNutritionRecordByCustomerId and
 * /operation/sport/findCustomerSportRecordByCustomerId.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class NutritionJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void recordedFoodsAnalysedAndTheHistoryClosed() {
        OperationCalls op = OperationCalls.signIn(rest);
        // The customer id doubles as the userId of the user-end food records.
        long customer = new Fixtures(jdbc).customer("营养");
        // Rice has meal 2 and heat 300, the apple meal 4 and heat 100. Both share one record time,
        // so both fall in the day queried below.
        String foods = "[" + food(customer, "米饭", 2, 300) + "," + food(customer, "苹果", 4, 100) + "]";
        // The user-end path is called on the plain template with headers from SignedIn.as for the
        // user end, not through op, and its success flag is checked by hand.
        assertTrue(JSON.parseObject(rest.postForObject("/user/food/insertUserFoodRecord", new HttpEntity<>(foods, SignedIn.as("user_end")), String.class)).getBooleanValue("success"));

        // Both foods count toward the day: 300 + 100 = 400.
        assertEquals(400, ((JSONObject) ok(op.get("/operation/food/findHeatSituation?customerId={c}&date=2026-12-01", customer))).getIntValue("haveEatenHeat"));
        // The date range spans the whole month around the record day, so the total is again 400.
        JSONObject analysis = (JSONObject) ok(op.get("/operation/food/findAnalyzeResult?customerId={c}&type=1&startDate=2026-12-01&endDate=2026-12-31", customer));
        assertEquals(400, analysis.getIntValue("totalHeat"));

        JSONObject find = JSON.parseObject("{\"customerId\":" + customer + "}");
        // The entry comes from the analysis call just made; it is the only open one for this new
        // customer.
        JSONArray open = (JSONArray) ok(op.post("/operation/userNutritionAnalyseHistory/findAnalyseHistory", find));
        assertEquals(1, open.size());
        assertEquals(400, open.getJSONObject(0).getJSONObject("result").getIntValue("totalHeat"));
        // The entry is closed by the id taken from the open list.
        ok(op.get("/operation/userNutritionAnalyseHistory/close?id={id}", open.getJSONObject(0).getLongValue("id")));
        assertTrue(((JSONArray) ok(op.post("/operation/userNutritionAnalyseHistory/findAnalyseHistory", find))).isEmpty());
        // The closed entry stays in the full list, so that list still has exactly one.
        assertEquals(1, ((JSONArray) ok(op.post("/operation/userNutritionAnalyseHistory/findAnalyseHistoryList", find))).size());
        // Closing id 1 is expected to fail with the endpoint's error message, read from msg since
        // success is false.
        assertEquals("用户营养历史分析关闭接口异常", op.get("/operation/userNutritionAnalyseHistory/close?id=1").getString("msg"));
    }

    @Test
    void recordsOfTheProgramsOwnTables() {
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long customer = fx.customer("打卡");
        for (String name : new String[] {"燕麦", "鸡蛋"}) {
            // The id column is filled by the test with id(); the food name carries the tag for the
            // check below.
            jdbc.update("INSERT INTO user_nutrition_record (id, user_id, food_id, food_name, food_type, meal_category, weight, record_time, create_time, is_del)"
                    + " VALUES (?, ?, 1, ?, 1, 1, '100', NOW(), NOW(), 0)", id(), customer, name + fx.tag);
        }
        for (String name : new String[] {"跑步", "游泳"}) {
            // Each sport row has heat stored as the string '200', which the check at the end reads
            // back.
            jdbc.update("INSERT INTO user_sport_record (id, user_id, heat, sport_id, sport_name, val, unit, min_count, record_time, create_time, is_del)"
                    + " VALUES (?, ?, '200', 1, ?, 30, 'min', 30, NOW(), NOW(), 0)", id(), customer, name + fx.tag);
        }
        JSONArray nutrition = (JSONArray) ok(op.get("/operation/food/findCustomerNutritionRecordByCustomerId?customerId={c}", customer));
        assertEquals(2, nutrition.size());
        // Every returned food name ends with the tag, so both rows are the ones written here.
        assertTrue(nutrition.stream().allMatch(r -> ((JSONObject) r).getString("foodName").endsWith(fx.tag)));
        JSONArray sport = (JSONArray) ok(op.get("/operation/sport/findCustomerSportRecordByCustomerId?customerId={c}", customer));
        assertEquals(2, sport.size());
        // Heat is read back as the string "200", as it was stored.
        assertEquals("200", sport.getJSONObject(0).getString("heat"));
    }

    private static String food(long customer, String name, int meal, int heat) {
        // A random foodId per call keeps the two posted records from sharing a food id.
        return "{\"userId\":" + customer + ",\"foodId\":" + ThreadLocalRandom.current().nextInt(1_000_000) + ",\"foodName\":\"" + name + "\",\"foodType\":1,\"mealCategory\":" + meal
                + ",\"weight\":\"100\",\"heat\":" + heat + ",\"recordTime\":\"2026-12-01 12:00:00\"}";
    }

    /** An id as the program's snowflake ids look. */
    private static long id() {
        // The ids fall from 1.6e18 up to, but not including, 1.7e18, well under Long.MAX_VALUE
        // (about 9.22e18), so the sum cannot overflow.
        return 1_600_000_000_000_000_000L + ThreadLocalRandom.current().nextLong(100_000_000_000_000_000L);
    }
}
