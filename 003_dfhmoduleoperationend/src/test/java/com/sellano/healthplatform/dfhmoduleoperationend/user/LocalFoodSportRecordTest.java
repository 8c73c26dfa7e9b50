/*
 * Seeds two food catalogue rows, two meal records and one sport record for a fresh UserCalls
 * customer through JdbcTemplate. It then calls the user-end food and sport endpoints over HTTP and
 * checks each answer against the seeded rows or the table itself. All steps share one customer and
 * one id pair and run in a fixed order: the update and delete calls come after the reads that need
 * the first record intact, and the final list call counts what the delete left. The finally block
 * removes every seeded row whatever fails.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end, the food catalogue and the food and sport records kept in the program's own tables (the
 * records the health-data service does not hold): /user/food/findFoodPage, toDoDate, copyRecord (once for a meal
 * without records), getRecordById, updateRecord, deleteById (then the record is gone),
 * findCustomerNutritionRecordByCustomerId; /user/sport/findCustomerSportRecordByCustomerId. The catalogue and the
 * records are added by the test.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LocalFoodSportRecordTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void catalogueAndRecordsAreReadChangedAndDeleted() {
        UserCalls user = new UserCalls(rest, jdbc);
        String tag = "F" + user.phone;
        // Food and record ids come from the customer's phone. For phone 13812345678 the remainder
        // 12345678 times 10 plus 6_000_000_000 gives 6123456780, and id + 1 is 6123456781. The
        // factor 10 keeps each pair inside its own block of ten, so pairs from different
        // remainders never overlap.
        long id = 6_000_000_000L + user.phone % 100_000_000L * 10;
        try {
            // Both food names end with tag, which is what findFoodPage's foodName filter matches
            // below. The second row has a different type and is_common value.
            jdbc.update("INSERT INTO food (id, type, food_name, heat, is_common, unit_weight, is_del) VALUES (?, 1, ?, 350, 1, '100', 0), (?, 2, ?, 52, 0, '100', 0)",
                    id, "糙米" + tag, id + 1, "苹果" + tag);
            String record = "INSERT INTO user_nutrition_record (id, user_id, food_id, food_name, food_type, meal_category, weight, record_time, is_del) VALUES (?, ?, ?, ?, 1, 2, '100', ?, 0)";
            jdbc.update(record, id, user.id, id, "糙米" + tag, "2026-11-05 12:00:00");
            jdbc.update(record, id + 1, user.id, id + 1, "苹果" + tag, "2026-11-06 12:30:00");
            jdbc.update("INSERT INTO user_sport_record (id, user_id, heat, sport_name, min_count, record_time, is_del) VALUES (?, ?, '200', '快走', 40, '2026-11-05 07:00:00', 0)", id, user.id);

            assertEquals(2, ((JSONObject) ok(user.get("/user/food/findFoodPage?foodName={n}&pageIndex=1&pageSize=10", tag))).getIntValue("total"));
            assertEquals(List.of("2026-11-05", "2026-11-06"), ((JSONArray) ok(user.get("/user/food/toDoDate?yearMonth=2026-11&userId={u}", user.id))).toJavaList(String.class));
            assertEquals(2, ((JSONArray) ok(user.get("/user/food/copyRecord?mealCategory=2&userId={u}", user.id))).size());
            // Category 3 has no seeded record, so the returned data is expected to be null rather
            // than an empty array.
            assertNull(ok(user.get("/user/food/copyRecord?mealCategory=3&userId={u}", user.id)));

            assertEquals("糙米" + tag, ((JSONObject) ok(user.get("/user/food/getRecordById?id={id}", id))).getString("foodName"));
            assertEquals(Boolean.TRUE, ok(user.post("/user/food/updateRecord", JSON.parse("{\"id\":" + id + ",\"weight\":\"150\"}"))));
            // Reads the weight column directly to prove that updateRecord stored the change, not
            // only that it answered true.
            assertEquals("150", jdbc.queryForObject("SELECT weight FROM user_nutrition_record WHERE id = ?", String.class, id));
            assertEquals(Boolean.TRUE, ok(user.get("/user/food/deleteById?id={id}", id)));
            // After deleteById the same id reads back as null, and the customer-wide list that
            // follows holds only the apple record.
            assertNull(ok(user.get("/user/food/getRecordById?id={id}", id)));
            JSONArray left = (JSONArray) ok(user.get("/user/food/findCustomerNutritionRecordByCustomerId?customerId={u}", user.id));
            assertEquals(1, left.size());
            assertEquals("苹果" + tag, left.getJSONObject(0).getString("foodName"));

            JSONArray sports = (JSONArray) ok(user.get("/user/sport/findCustomerSportRecordByCustomerId?customerId={u}", user.id));
            assertEquals("快走", sports.getJSONObject(0).getString("sportName"));
        } finally {
            // Records go before the food rows they reference by food_id, and user.remove() runs
            // last, after every row keyed by user.id is gone.
            jdbc.update("DELETE FROM user_sport_record WHERE user_id = ?", user.id);
            jdbc.update("DELETE FROM user_nutrition_record WHERE user_id = ?", user.id);
            jdbc.update("DELETE FROM food WHERE id IN (?, ?)", id, id + 1);
            user.remove();
        }
    }
}
