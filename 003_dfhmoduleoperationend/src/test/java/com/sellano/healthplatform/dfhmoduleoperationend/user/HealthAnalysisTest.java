/*
 * Exercises the customer's food, sport and health-overview calls over HTTP, with every record
 * dated today in GMT+8. The first test records two foods and one sport and reads them back. It
 * then runs the food and sport analyses, which leave two open history entries, closes the food
 * entry, clears both kinds of data and checks that the day is empty. The second test records two
 * health norms plus the same foods, then checks the latest norm, its history, the risks, the
 * scores, the evaluation, the nutrition suggestion and the cookbook. recordFoods supplies the 300
 * and 100 heat values that both tests' 400 totals add up from.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
 * The user end against the health-data stand-in (stubs' DfhHandler), for a customer's records of today.
 * Food and sport: /user/food/findLatelyFoodRecord, findRecommendFood, /user/sport/copyRecord, findSportByName, the
 * analyses (/user/food/v2/findAnalyzeResult, /user/sport/findCustomerSportRecordAnalyse) and the history they leave
 * (/user/userNutritionAnalyseHistory/findAnalyseHistory, findAnalyseHistoryList, close, once with an unknown id), then
 * /user/food/v2/clearData and /user/sport/clearData. The overview: /user/healthInformation/findLatestHealthNorm,
 * findHealthNormDetailByThirdCode, findIllnessRisk, findHealthAndLifestyleScore, findToDayNutritionSuggest,
 * switchCookbook, findNutritionAndSportScore; /user/evaluation/evaluationAnalyze (found by the customer's telephone).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HealthAnalysisTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    // the customer's day in China, as the app sends it and the health-data service files records under it
    private final String today = LocalDate.now(java.time.ZoneId.of("GMT+8")).toString();

    @Test
    void foodAndSportAreReadAgainAnalysedAndCleared() {
        UserCalls user = new UserCalls(rest, jdbc);
        try {
            recordFoods(user);
            // The phone suffix makes the sport name this customer's own, so findSportByName below
            // matches exactly one record.
            String sportName = "慢跑" + user.phone;
            // the sport record's time is read as a day in GMT+8 (UserSportRecordDTO); noon UTC is the same day on both sides
            long noonUtc = LocalDate.parse(today).atTime(12, 0).toInstant(java.time.ZoneOffset.UTC).toEpochMilli();
            // sportId reuses the customer id; 30 minutes feeds the sport analysis, and the heat of
            // 250 does not reach the food totals.
            JSONArray sports = JSON.parseArray("[{\"customerId\":" + user.id + ",\"sportId\":" + user.id + ",\"sportName\":\"" + sportName + "\",\"heat\":\"250\",\"minCount\":30,"
                    + "\"val\":30,\"unit\":\"min\",\"recordTime\":" + noonUtc + "}]");
            ok(user.post("/user/sport/insertRecord", sports));

            // recordFoods gives meal category 2 to 米饭 and category 4 to 苹果, so each lookup names
            // one known food.
            JSONArray lunch = (JSONArray) ok(user.post("/user/food/findLatelyFoodRecord", JSON.parse("{\"customerId\":" + user.id + ",\"mealCategory\":2}")));
            assertEquals("米饭", lunch.getJSONObject(0).getString("foodName"));
            JSONObject recommended = (JSONObject) ok(user.get("/user/food/findRecommendFood?customerId={c}&mealCategory=4&pageIndex=1&pageSize=10", user.id));
            assertEquals("苹果", recommended.getJSONArray("records").getJSONObject(0).getString("foodName"));
            assertEquals(sportName, ((JSONArray) ok(user.get("/user/sport/copyRecord?userId={c}", user.id))).getJSONObject(0).getString("sportName"));
            assertEquals(1, ((JSONArray) ok(user.get("/user/sport/findSportByName?name={n}&customerId={c}", sportName, user.id))).size());

            String range = "&type=1&startDate=" + today + "&endDate=" + today;
            // 400 is 300 for 米饭 plus 100 for 苹果; the sport record's 250 is not part of it.
            assertEquals(400, ((JSONObject) ok(user.get("/user/food/v2/findAnalyzeResult?customerId={c}" + range, user.id))).getIntValue("totalHeat"));
            // 30 is the minCount of the single sport record.
            assertEquals(30, ((JSONObject) ok(user.get("/user/sport/findCustomerSportRecordAnalyse?customerId={c}" + range, user.id))).getIntValue("totalMinCount"));
            JSONObject mine = JSON.parseObject("{\"customerId\":" + user.id + "}");
            JSONArray open = (JSONArray) ok(user.post("/user/userNutritionAnalyseHistory/findAnalyseHistory", mine));
            // The two open entries match the two analyses just run, one for food and one for
            // sport.
            assertEquals(2, open.size());
            JSONObject foodOnly = JSON.parseObject("{\"customerId\":" + user.id + ",\"category\":\"food\"}");
            // Category food narrows the list to the food entry, and the close call takes its id.
            long food = ((JSONArray) ok(user.post("/user/userNutritionAnalyseHistory/findAnalyseHistoryList", foodOnly))).getJSONObject(0).getLongValue("id");
            assertEquals(Boolean.TRUE, ok(user.get("/user/userNutritionAnalyseHistory/close?id={id}", food)));
            // With the food entry closed, the first open entry left is the sport one.
            assertEquals("sport", ((JSONArray) ok(user.post("/user/userNutritionAnalyseHistory/findAnalyseHistory", mine))).getJSONObject(0).getString("category"));
            // findAnalyseHistoryList still returns both entries, so closed entries stay in it.
            assertEquals(2, ((JSONArray) ok(user.post("/user/userNutritionAnalyseHistory/findAnalyseHistoryList", mine))).size());
            // An id of -1 matches nothing, and the call answers with this error message instead of
            // data.
            assertEquals("用户营养历史分析关闭接口异常", user.get("/user/userNutritionAnalyseHistory/close?id=-1").getString("msg"));

            ok(user.post("/user/food/v2/clearData", mine));
            ok(user.post("/user/sport/clearData", mine));
            // The food call takes userId and date, while the sport call below takes day and
            // userId.
            JSONObject day = (JSONObject) ok(user.get("/user/food/findRecordByDay?userId={c}&date={d}", user.id, today));
            assertTrue(day.getJSONArray("lunch").isEmpty());
            assertTrue(((JSONArray) ok(user.get("/user/sport/findRecordByDay?day={d}&userId={c}", today, user.id))).isEmpty());
        } finally {
            user.remove();
        }
    }

    @Test
    void theOverviewFollowsTheRecords() {
        UserCalls user = new UserCalls(rest, jdbc);
        try {
            JSONArray norms = new JSONArray();
            // Each norm sends only the customer, the two codes, the name, the value and an 08:00
            // time for today.
            norms.add(norm(user, "JKZB_XY", "SSY", "收缩压", "150"));
            norms.add(norm(user, "JKZB_YBTZ", "TZ", "体重", "65"));
            ok(user.post("/user/healthInformation/insertHealthNormRecord", norms));
            recordFoods(user);

            // The list names only SSY, so the weight record is left out.
            JSONArray latest = (JSONArray) ok(user.post("/user/healthInformation/findLatestHealthNorm", JSON.parse("{\"customerId\":" + user.id + ",\"list\":[\"SSY\"]}")));
            assertEquals(1, latest.size());
            assertEquals("150", latest.getJSONObject(0).getString("recordValue"));
            JSONObject pressure = (JSONObject) ok(user.get("/user/healthInformation/findHealthNormDetailByThirdCode?customerId={c}&thirdNormCode=SSY", user.id));
            assertEquals(1, pressure.getJSONArray("history").size());
            // the health-data service rates the values itself (the status is not sent): both count as normal here
            JSONArray risks = (JSONArray) ok(user.get("/user/healthInformation/findIllnessRisk?customerId={c}", user.id));
            // Each of the two norms gives one risk entry, with the blood-pressure group first.
            assertEquals(2, risks.size());
            assertEquals("JKZB_XY", risks.getJSONObject(0).getString("secondNormCode"));
            // A score of 100 goes with both values being rated normal.
            assertEquals(100, ((JSONObject) ok(user.get("/user/healthInformation/findHealthAndLifestyleScore?customerId={c}", user.id))).getIntValue("healthScore"));
            // the evaluation is looked up by the customer's telephone, which the norm records carried
            JSONObject evaluation = (JSONObject) ok(user.get("/user/evaluation/evaluationAnalyze?customerId={c}&pageType=1", user.id));
            assertEquals("收缩压", evaluation.getJSONArray("angiocarpyList").getJSONObject(0).getString("itemName"));

            // haveEatenHeat is again 300 plus 100 from recordFoods.
            assertEquals(400, ((JSONObject) ok(user.get("/user/healthInformation/findToDayNutritionSuggest?customerId={c}", user.id))).getIntValue("haveEatenHeat"));
            JSONObject cookbook = (JSONObject) ok(user.get("/user/healthInformation/switchCookbook?customerId={c}", user.id));
            assertEquals("米饭", cookbook.getJSONArray("lunch").getJSONObject(0).getString("foodName"));
            // This is integer division: 100 / 7 is 14 in Java, so the score is checked against 14.
            assertEquals(100 / 7, ((JSONObject) ok(user.get("/user/healthInformation/findNutritionAndSportScore?customerId={c}", user.id))).getIntValue("nutritionScore"));
        } finally {
            user.remove();
        }
    }

    /**
     * Writes today's 米饭 (category 2, 300 heat, 12:00) and 苹果 (category 4, 100 heat, 15:00) for the
     * customer, with times given as date-time strings.
     */
    private void recordFoods(UserCalls user) {
        JSONArray foods = JSON.parseArray("[{\"userId\":" + user.id + ",\"foodId\":901,\"foodName\":\"米饭\",\"foodType\":1,\"mealCategory\":2,\"weight\":\"100\",\"heat\":300,"
                + "\"recordTime\":\"" + today + " 12:00:00\"},{\"userId\":" + user.id + ",\"foodId\":902,\"foodName\":\"苹果\",\"foodType\":2,\"mealCategory\":4,\"weight\":\"100\","
                + "\"heat\":100,\"recordTime\":\"" + today + " 15:00:00\"}]");
        ok(user.post("/user/food/insertUserFoodRecord", foods));
    }

    /**
     * Builds one norm record at 08:00 today under a second- and third-level code pair, with the
     * value sent as a string and no status field.
     */
    private JSONObject norm(UserCalls user, String second, String third, String name, String value) {
        JSONObject norm = new JSONObject();
        norm.put("customerId", user.id);
        norm.put("secondNormCode", second);
        norm.put("thirdNormCode", third);
        norm.put("thirdNormName", name);
        norm.put("recordValue", value);
        norm.put("recordTime", today + " 08:00:00");
        return norm;
    }
}
