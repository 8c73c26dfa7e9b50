/*
 * Exercises the norm-record calls that keep data in the application's own tables; it seeds codes,
 * configuration and dictionary options through JDBC and checks the rows written. In these checks a
 * rating of 1 means below the configured range, 2 inside it and 3 above it. Each reading lands in
 * health_norm_record, and the latest reading per code lands in health_norm_full_record. Seeded ids
 * come from a block of ten per phone, with offsets 0, 1, 5 and 7 so the tests' rows stay apart.
 * Every reading carries one fixed recordTime, while the date filters go by the day the record was
 * written.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end, norm records kept in the program's own tables (/user/healthNorm): findNormCodeListBySecondCode
 * (the codes of a group with their configuration and dictionary options), insertHealthNormRecord (two, rated against
 * the normal range), insertRecord (a form keyed by code), findHistoryHealthNormRecordList (all, then by the days
 * they were written), findNormList; importNormConfig (a code without configuration gets the default one). The codes
 * and their configuration are operation data the test adds.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HealthNormRecordTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void normRecordsAreRatedKeptAndListed() {
        UserCalls user = new UserCalls(rest, jdbc);
        // The group code, both third codes and the dictionary type all carry the phone, so each
        // run works in its own group.
        String group = "G" + user.phone;
        String weight = group + "_TZ";
        String sleep = group + "_SM";
        // % and * bind left to right, so this is (phone % 100,000,000) * 10; for phone 13812345678
        // that is 123456780, and the ids become 8,123,456,780 and the next one.
        long id = 8_000_000_000L + user.phone % 100_000_000L * 10;
        try {
            jdbc.update("INSERT INTO health_norm_code (id, second_norm_code, second_norm_name, third_norm_code, third_norm_name, is_del) VALUES (?, ?, '体征', ?, '体重', 0), (?, ?, '体征', ?, '睡眠', 0)",
                    id, group, weight, id + 1, group, sleep);
            // Weight is input type 1 with a range of 50 to 80 kg; sleep is input type 2 with no
            // range, and its options come from the dictionary type equal to the group code.
            jdbc.update("INSERT INTO health_norm_config (id, third_norm_code, third_norm_name, input_type, if_show, if_write, data_unit, normal_range_min, normal_range_max, dict_type, is_del)"
                    + " VALUES (?, ?, '体重', 1, 1, 1, 'kg', 50, 80, NULL, 0), (?, ?, '睡眠', 2, 1, 1, '', 0, 0, ?, 0)", id, weight, id + 1, sleep, group);
            // These two options are what the code listing returns as labels for the sleep code.
            jdbc.update("INSERT INTO sys_dict (type, dict_name, dict_value, dict_label, is_del) VALUES (?, '睡眠', '1', '好', 0), (?, '睡眠', '2', '差', 0)", group, group);

            JSONArray codes = (JSONArray) ok(user.get("/user/healthNorm/findNormCodeListBySecondCode?secondNormCode={g}", group));
            assertEquals(2, codes.size());
            // The dump is passed as the failure message, so a miss shows what came back.
            assertTrue(codes.toJSONString().contains("\"label\":\"差\""), codes.toJSONString());

            JSONArray records = new JSONArray();
            records.add(record(user, group, weight, "92.5"));
            records.add(record(user, group, weight, "70"));
            // 92.5 is above 80 and gets 3; 70 lies between 50 and 80 and gets 2.
            assertEquals(Boolean.TRUE, ok(user.post("/user/healthNorm/insertHealthNormRecord", records)));
            assertEquals(3, jdbc.queryForObject("SELECT status FROM health_norm_record WHERE customer_id = ? AND record_value = '92.5'", Integer.class, user.id));
            assertEquals(2, jdbc.queryForObject("SELECT status FROM health_norm_record WHERE customer_id = ? AND record_value = '70'", Integer.class, user.id));
            // queryForObject needs one full record for this code, and it holds 70, the later of
            // the two readings.
            assertEquals("70", jdbc.queryForObject("SELECT record_value FROM health_norm_full_record WHERE customer_id = ? AND third_norm_code = ?", String.class, user.id, weight));

            JSONObject form = new JSONObject();
            form.put("customerId", user.id);
            form.put("secondNormCode", group);
            // The form keys each value by its third code, next to customerId and secondNormCode.
            form.put(weight, "45");
            form.put(sleep, "1");
            form.put("recordTime", "2026-12-01 08:00:00");
            assertEquals(Boolean.TRUE, ok(user.post("/user/healthNorm/insertRecord", form)));
            // 45 is below the minimum of 50, so the rating is 1.
            assertEquals(1, jdbc.queryForObject("SELECT status FROM health_norm_record WHERE customer_id = ? AND record_value = '45'", Integer.class, user.id));
            // The form sent no unit, so kg comes from the weight configuration.
            assertEquals("kg", jdbc.queryForObject("SELECT data_unit FROM health_norm_record WHERE customer_id = ? AND record_value = '45'", String.class, user.id));

            JSONObject history = (JSONObject) ok(user.post("/user/healthNorm/findHistoryHealthNormRecordList", JSON.parse("{\"secondNormCode\":\"" + group + "\",\"pageIndex\":1,\"pageSize\":10}")));
            // The group holds four readings: 92.5, 70, 45 and the sleep value 1.
            assertEquals(4, history.getIntValue("total"));
            // Customer id plus one names a customer with no records in this group.
            assertEquals(0, ((JSONObject) ok(user.post("/user/healthNorm/findHistoryHealthNormRecordList",
                    JSON.parse("{\"customerId\":" + (user.id + 1) + ",\"secondNormCode\":\"" + group + "\",\"pageIndex\":1,\"pageSize\":10}")))).getIntValue("total"));
            // the dates are read as days in GMT+8; yesterday to tomorrow holds today in any zone
            java.time.LocalDate today = java.time.LocalDate.now();
            String range = ",\"startDate\":\"" + today.minusDays(1) + "\",\"endDate\":\"" + today.plusDays(1) + "\"";
            JSONObject recent = (JSONObject) ok(user.post("/user/healthNorm/findHistoryHealthNormRecordList",
                    JSON.parse("{\"secondNormCode\":\"" + group + "\"" + range + ",\"pageIndex\":1,\"pageSize\":10}")));
            // All four readings were written today, inside the three-day window, even though their
            // recordTime falls outside it.
            assertEquals(4, recent.getIntValue("total"));
            // A past month holds none of today's writes.
            String past = ",\"startDate\":\"2020-01-01\",\"endDate\":\"2020-01-31\"";
            assertEquals(0, ((JSONObject) ok(user.post("/user/healthNorm/findHistoryHealthNormRecordList",
                    JSON.parse("{\"secondNormCode\":\"" + group + "\"" + past + ",\"pageIndex\":1,\"pageSize\":10}")))).getIntValue("total"));
            // With no customer given, the group's list includes the weight code.
            assertTrue(((JSONArray) ok(user.get("/user/healthNorm/findNormList?secondNormCode={g}", group))).toJSONString().contains(weight));
            // Customer id plus one has no records in the group, so the list is empty.
            assertTrue(((JSONArray) ok(user.get("/user/healthNorm/findNormList?customerId={c}&secondNormCode={g}", user.id + 1, group))).isEmpty());
            // The customer's list under JKZB_XY does not include this test's weight code.
            assertFalse(((JSONArray) ok(user.get("/user/healthNorm/findNormList?customerId={c}&secondNormCode=JKZB_XY", user.id))).toJSONString().contains(weight));
        } finally {
            jdbc.update("DELETE FROM health_norm_full_record WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM health_norm_record WHERE customer_id = ?", user.id);
            // Dictionary rows are removed by the group code that served as their type.
            jdbc.update("DELETE FROM sys_dict WHERE type = ?", group);
            jdbc.update("DELETE FROM health_norm_config WHERE id IN (?, ?)", id, id + 1);
            jdbc.update("DELETE FROM health_norm_code WHERE id IN (?, ?)", id, id + 1);
            user.remove();
        }
    }

    @Test
    void seededBloodPressureIsListedAndRated() {
        UserCalls user = new UserCalls(rest, jdbc);
        try {
            // JKZB_XY and its code JKZB_XY_001 are expected from seeded data, since this test
            // inserts no codes; 低压 must appear in the answer.
            String codes = ((JSONArray) ok(user.get("/user/healthNorm/findNormCodeListBySecondCode?secondNormCode=JKZB_XY"))).toJSONString();
            assertTrue(codes.contains("JKZB_XY_001") && codes.contains("低压"), codes);
            JSONObject form = new JSONObject();
            form.put("customerId", user.id);
            form.put("secondNormCode", "JKZB_XY");
            form.put("JKZB_XY_001", "250");
            form.put("recordTime", "2026-12-01 08:00:00");
            assertEquals(Boolean.TRUE, ok(user.post("/user/healthNorm/insertRecord", form)));
            // above the seeded normal range of 0 to 200
            assertEquals(3, jdbc.queryForObject("SELECT status FROM health_norm_record WHERE customer_id = ? AND third_norm_code = 'JKZB_XY_001'", Integer.class, user.id));
        } finally {
            // Only the records are deleted; the seeded codes stay.
            jdbc.update("DELETE FROM health_norm_full_record WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM health_norm_record WHERE customer_id = ?", user.id);
            user.remove();
        }
    }

    @Test
    void importGivesACodeTheDefaultConfiguration() {
        UserCalls user = new UserCalls(rest, jdbc);
        // The code sits under JKZB_XL with no configuration row, which is the case
        // importNormConfig fills.
        String code = "G" + user.phone + "_XL";
        // Offset 5 keeps this id apart from the first test's two ids in the same block of ten.
        long id = 8_000_000_000L + user.phone % 100_000_000L * 10 + 5;
        try {
            jdbc.update("INSERT INTO health_norm_code (id, second_norm_code, third_norm_code, third_norm_name, is_del) VALUES (?, 'JKZB_XL', ?, '心率', 0)", id, code);
            assertEquals(Boolean.TRUE, ok(user.get("/user/healthNorm/importNormConfig")));
            // Casting to Number accepts whichever numeric class the driver returns for these
            // columns.
            java.util.Map<String, Object> config = jdbc.queryForMap("SELECT third_norm_name, if_show, normal_range_max FROM health_norm_config WHERE third_norm_code = ?", code);
            assertEquals("心率", config.get("third_norm_name"));
            assertEquals(1, ((Number) config.get("if_show")).intValue());
            assertEquals(200, ((Number) config.get("normal_range_max")).intValue());
        } finally {
            // The configuration row is removed by code because its id was given by the import.
            jdbc.update("DELETE FROM health_norm_config WHERE third_norm_code = ?", code);
            jdbc.update("DELETE FROM health_norm_code WHERE id = ?", id);
            user.remove();
        }
    }

    /**
     * insertHealthNormRecord twice for one code: the latest value carries the rating of the latest reading (92.5 is
     * high, then 70 normal); the history from a start day with no end day lists both.
     */
    @Test
    void latestValueRatedAsTheLatestReading() {
        UserCalls user = new UserCalls(rest, jdbc);
        String group = "G" + user.phone;
        String weight = group + "_TZ";
        // Offset 7 keeps this id apart from offsets 0, 1 and 5.
        long id = 8_000_000_000L + user.phone % 100_000_000L * 10 + 7;
        try {
            jdbc.update("INSERT INTO health_norm_code (id, second_norm_code, second_norm_name, third_norm_code, third_norm_name, is_del) VALUES (?, ?, '体征', ?, '体重', 0)",
                    id, group, weight);
            jdbc.update("INSERT INTO health_norm_config (id, third_norm_code, third_norm_name, input_type, if_show, if_write, data_unit, normal_range_min, normal_range_max, is_del)"
                    + " VALUES (?, ?, '体重', 1, 1, 1, 'kg', 50, 80, 0)", id, weight);
            // Two separate calls make the 70 reading the later write.
            for (String value : new String[] {"92.5", "70"}) {
                JSONArray records = new JSONArray();
                records.add(record(user, group, weight, value));
                assertEquals(Boolean.TRUE, ok(user.post("/user/healthNorm/insertHealthNormRecord", records)));
            }
            // 2 is the rating of 70, the latest reading, not the 3 given to 92.5.
            assertEquals(2, jdbc.queryForObject("SELECT status FROM health_norm_full_record WHERE customer_id = ? AND third_norm_code = ?", Integer.class, user.id, weight));
            // Only a start day is sent, yesterday, and both readings written today fall after it.
            String since = ",\"startDate\":\"" + java.time.LocalDate.now().minusDays(1) + "\"";
            assertEquals(2, ((JSONObject) ok(user.post("/user/healthNorm/findHistoryHealthNormRecordList",
                    JSON.parse("{\"secondNormCode\":\"" + group + "\"" + since + ",\"pageIndex\":1,\"pageSize\":10}")))).getIntValue("total"));
        } finally {
            jdbc.update("DELETE FROM health_norm_full_record WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM health_norm_record WHERE customer_id = ?", user.id);
            jdbc.update("DELETE FROM health_norm_config WHERE id = ?", id);
            jdbc.update("DELETE FROM health_norm_code WHERE id = ?", id);
            user.remove();
        }
    }

    /**
     * Builds one reading under the given group and code; the name 体重, the unit kg and the time are
     * the same whatever code is passed.
     */
    private static JSONObject record(UserCalls user, String group, String code, String value) {
        JSONObject record = new JSONObject();
        record.put("customerId", user.id);
        record.put("secondNormCode", group);
        record.put("thirdNormCode", code);
        record.put("thirdNormName", "体重");
        record.put("recordValue", value);
        record.put("dataUnit", "kg");
        record.put("recordTime", "2026-12-01 08:00:00");
        return record;
    }
}
