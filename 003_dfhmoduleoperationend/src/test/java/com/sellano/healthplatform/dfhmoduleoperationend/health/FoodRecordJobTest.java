/*
 * Drives the user end's food-record paths for one random customer. Two records are posted in one
 * call. They are then read back by day, by month and by name search (with and without paging),
 * listed on the sales and doctor ends, and summed into the day's heat and a range analysis. One
 * record is deleted by the id read from the day view, and the day view must then drop it.
 * user_nutrition_record is cleared by user id at the end, a step that runs only if every assertion
 * before it passed.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.health;

import static com.sellano.healthplatform.dfhmoduleoperationend.health.DfhCalls.call;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Food records on the user end: record two foods, find them by day, month and name, read the day's heat and the
 * analysis, delete one.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FoodRecordJobTest {

    @Autowired
    private TestRestTemplate rest;

    /**
     * Used only for the final cleanup of user_nutrition_record rows written for this customer.
     */
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void recordedFoodsAreFoundSummedAndDeleted() {
        long customerId = DfhCalls.newCustomerId();
        // The name carries the random customer id, so the findFoodList name search matches only
        // this test's two foods and total comes out as 2.
        String name = "food-" + customerId;
        JSONArray records = new JSONArray();
        // The two foods get distinct food ids (customerId and customerId + 1) and heats of 300 and
        // 100, which the heat checks below add up to 400.
        records.add(food(customerId, customerId, name + "-rice", 1, 2, 300, "2026-12-01 12:00:00"));
        records.add(food(customerId, customerId + 1, name + "-apple", 2, 4, 100, "2026-12-01 15:00:00"));
        call(rest, "user_end", HttpMethod.POST, "/user/food/insertUserFoodRecord", records);

        // The day view groups records by meal category. The record with meal 2 is expected under
        // "lunch" and the one with meal 4 under "other", which holds exactly one entry.
        JSONObject day = (JSONObject) call(rest, "user_end", HttpMethod.GET, "/user/food/findRecordByDay?userId=" + customerId + "&date=2026-12-01", null);
        assertEquals(name + "-rice", day.getJSONArray("lunch").getJSONObject(0).getString("foodName"));
        assertEquals(1, day.getJSONArray("other").size());
        // The month query returns the recorded days. Both records share one day, so that day is
        // the first entry.
        assertEquals("2026-12-01", ((JSONArray) call(rest, "user_end", HttpMethod.GET,
                "/user/food/findNutritionRecordByMonth?customerId=" + customerId + "&year=2026&month=12", null)).getString(0));
        JSONObject foods = (JSONObject) call(rest, "user_end", HttpMethod.GET, "/user/food/findFoodList?foodName=" + name + "&pageIndex=1&pageSize=10", null);
        assertEquals(2, foods.getIntValue("total"));
        // The same search without pageIndex and pageSize must still report a total of 2.
        assertEquals(2, ((JSONObject) call(rest, "user_end", HttpMethod.GET, "/user/food/findFoodList?foodName=" + name, null)).getIntValue("total"));
        // the health-data service also writes the check-ins to the program's user_nutrition_record, listed on the other ends
        assertEquals(2, ((JSONArray) call(rest, "sales_end", HttpMethod.GET, "/sales/food/findCustomerNutritionRecordByCustomerId?customerId=" + customerId, null)).size());
        assertEquals(2, ((JSONArray) call(rest, "doctor_end", HttpMethod.GET, "/doctor/food/findCustomerNutritionRecordByCustomerId?customerId=" + customerId, null)).size());

        JSONObject heat = (JSONObject) call(rest, "user_end", HttpMethod.GET, "/user/food/v2/findHeatSituation?customerId=" + customerId + "&date=2026-12-01", null);
        // 300 + 100 = 400: both records fall on the queried day, so the eaten heat is their sum.
        assertEquals(400, heat.getIntValue("haveEatenHeat"));
        JSONObject analysis = (JSONObject) call(rest, "user_end", HttpMethod.GET,
                "/user/food/v2/findAnalyzeResult?customerId=" + customerId + "&type=1&startDate=2026-12-01&endDate=2026-12-31", null);
        assertEquals(400, analysis.getIntValue("totalHeat"));

        // The id to delete is taken from the day view, because the insert call's returned data is
        // not read.
        long id = day.getJSONArray("lunch").getJSONObject(0).getLongValue("id");
        // The delete is a GET whose data must be exactly Boolean.TRUE; any other value fails the
        // assertion.
        assertEquals(Boolean.TRUE, call(rest, "user_end", HttpMethod.GET, "/user/food/deleteRecordById?id=" + id, null));
        day = (JSONObject) call(rest, "user_end", HttpMethod.GET, "/user/food/findRecordByDay?userId=" + customerId + "&date=2026-12-01", null);
        assertTrue(day.getJSONArray("lunch").isEmpty());
        // Cleanup is by user id, so it also removes the copies the other ends listed.
        jdbc.update("DELETE FROM user_nutrition_record WHERE user_id = ?", customerId);
    }

    private static JSONObject food(long customerId, long foodId, String name, int type, int meal, int heat, String time) {
        JSONObject record = new JSONObject();
        record.put("userId", customerId);
        record.put("foodId", foodId);
        record.put("foodName", name);
        record.put("foodType", type);
        record.put("mealCategory", meal);
        record.put("weight", "100");
        record.put("heat", heat);
        record.put("recordTime", time);
        return record;
    }
}
