/*
 * Two tests on the user end's sport paths, each with its own random customer. The first posts a
 * sport with an epoch-millisecond time, then finds it by day, in the month's recorded days, in the
 * customer's own sports and in a range analysis that sums heat and minutes. It then deletes the
 * sport by the id the day view returned and expects the day to be empty. The second posts a sport
 * dated today in GMT+8 as a plain date string, and expects both the user end's day view and the
 * operation end's customer list to show it.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.health;

import static com.sellano.healthplatform.dfhmoduleoperationend.health.DfhCalls.call;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Sport records on the user end: record a sport, find it by day and month, in the customer's sports and in the
 * analysis, delete it.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SportRecordJobTest {

    @Autowired
    private TestRestTemplate rest;

    /**
     * Used only to delete this customer's user_sport_record rows after each test.
     */
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void recordedSportIsFoundSummedAndDeleted() {
        long customerId = DfhCalls.newCustomerId();
        JSONObject sport = new JSONObject();
        sport.put("customerId", customerId);
        // The sport id reuses the random customer id, so it differs from run to run.
        sport.put("sportId", customerId);
        sport.put("sportName", "sport-" + customerId);
        // heat is sent as the string "250" but read back from the analysis as the integer 250.
        sport.put("heat", "250");
        sport.put("minCount", 30);
        sport.put("val", 30);
        sport.put("unit", "min");
        // Noon UTC is 20:00 in GMT+8, the same calendar day, so the day and month queries find the
        // record under the day asked for.
        sport.put("recordTime", Instant.parse("2026-12-01T12:00:00Z").toEpochMilli());
        JSONArray records = new JSONArray();
        records.add(sport);
        call(rest, "user_end", HttpMethod.POST, "/user/sport/insertRecord", records);

        JSONArray day = (JSONArray) call(rest, "user_end", HttpMethod.GET, "/user/sport/findRecordByDay?day=2026-12-01&userId=" + customerId, null);
        assertEquals(1, day.size());
        assertEquals("2026-12-01", ((JSONArray) call(rest, "user_end", HttpMethod.GET,
                "/user/sport/toDoDate?year=2026&month=12&userId=" + customerId, null)).getString(0));
        // The list filtered with isCommon=0 must have this test's sport as its first entry.
        JSONArray mine = (JSONArray) call(rest, "user_end", HttpMethod.GET, "/user/sport/findSportList?isCommon=0&customerId=" + customerId, null);
        assertEquals("sport-" + customerId, mine.getJSONObject(0).getString("sportName"));
        JSONObject analysis = (JSONObject) call(rest, "user_end", HttpMethod.GET,
                "/user/sport/findCustomerSportRecordAnalyse?customerId=" + customerId + "&type=1&startDate=2026-12-01&endDate=2026-12-31", null);
        // With one record in the range, the totals equal that record's own heat (250) and minCount
        // (30).
        assertEquals(250, analysis.getIntValue("totalHeat"));
        assertEquals(30, analysis.getIntValue("totalMinCount"));

        // Here the delete is an HTTP DELETE with the id in the path, taken from the first entry of
        // the day view.
        call(rest, "user_end", HttpMethod.DELETE, "/user/sport/" + day.getJSONObject(0).getLongValue("id"), null);
        assertTrue(((JSONArray) call(rest, "user_end", HttpMethod.GET, "/user/sport/findRecordByDay?day=2026-12-01&userId=" + customerId, null)).isEmpty());
        // This cleanup has no finally, so it runs only when every assertion above passed.
        jdbc.update("DELETE FROM user_sport_record WHERE user_id = ?", customerId);
    }

    /**
     * A sport checked in today, its day given as the app gives it (China time), is found under today; the health-data
     * service also writes it to the program's user_sport_record, where the operation end lists the customer's sports.
     */
    @Test
    void sportCheckedInTodayFoundUnderTodayAndListedOnTheOperationEnd() {
        long customerId = DfhCalls.newCustomerId();
        // Taking today in GMT+8 rather than the JVM's default zone keeps the posted date and the
        // queried day the same string. For example, at 23:30 UTC the GMT+8 date is already the
        // next day.
        String today = LocalDate.now(ZoneId.of("GMT+8")).toString();
        JSONObject sport = new JSONObject();
        sport.put("customerId", customerId);
        sport.put("sportName", "sport-" + customerId);
        sport.put("heat", "250");
        sport.put("minCount", 30);
        sport.put("recordTime", today);
        // fastjson serializes List.of(sport) as a JSON array, the same body shape as the JSONArray
        // used in the first test.
        call(rest, "user_end", HttpMethod.POST, "/user/sport/insertRecord", List.of(sport));
        // The try/finally removes the written rows even when an assertion fails.
        try {
            assertEquals(1, ((JSONArray) call(rest, "user_end", HttpMethod.GET, "/user/sport/findRecordByDay?day=" + today + "&userId=" + customerId, null)).size());
            JSONArray listed = (JSONArray) call(rest, "operation_end", HttpMethod.GET, "/operation/sport/findCustomerSportRecordByCustomerId?customerId=" + customerId, null);
            assertEquals("sport-" + customerId, listed.getJSONObject(0).getString("sportName"));
        } finally {
            jdbc.update("DELETE FROM user_sport_record WHERE user_id = ?", customerId);
        }
    }
}
