package com.sellano.healthplatform.dfhmoduleoperationend.health;

import static com.sellano.healthplatform.dfhmoduleoperationend.health.DfhCalls.call;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Health norms: two blood-pressure values recorded on the user end, and the tag the last one gives; the latest, the
 * history and the chart data on the user end, the doctor's view on the doctor end. Skipped while those controllers are
 * not in the build.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HealthNormJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void recordedNormsAreFoundLatestHistoryAndChart() throws InterruptedException {
        long customerId = DfhCalls.newCustomerId();
        // The norms are recorded for a customer that exists.
        jdbc.update("INSERT INTO customer (id, name, is_del) VALUES (?, ?, 0)", customerId, "测试客户");
        // A tag config on the systolic norm, and an older detail of another config with the same value.
        long config = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);
        String code = "SSY" + config;
        jdbc.update("INSERT INTO customer_tag_config_detail (id, config_id, tag_name, tag_value) VALUES (?, ?, '别的', '125')", config - 1, config - 2);
        jdbc.update("INSERT INTO customer_tag_config (id, tag_type, tag_category_code, ref_table, ref_field, ref_field_value, enable, is_del)"
                + " VALUES (?, 1, ?, 'health_norm_full_record', 'third_norm_code', 'SSY', 1, 0)", config, code);
        jdbc.update("INSERT INTO customer_tag_config_detail (id, config_id, tag_name, tag_value) VALUES (?, ?, '偏高', '125')", config + 1, config);
        JSONArray records = new JSONArray();
        records.add(pressure(customerId, "130", "2026-12-01T12:00:00Z"));
        records.add(pressure(customerId, "125", "2026-12-02T12:00:00Z"));
        call(rest, "user_end", HttpMethod.POST, "/user/healthInformation/insertHealthNormRecord", records);

        JSONArray latest = (JSONArray) call(rest, "user_end", HttpMethod.GET,
                "/user/healthInformation/findHealthNormDetail?secondNormCode=JKZB_XY&customerId=" + customerId, null);
        assertEquals(1, latest.size());
        assertEquals("125", latest.getJSONObject(0).getString("recordValue"));

        JSONObject find = new JSONObject();
        find.put("customerId", customerId);
        find.put("secondNormCode", "JKZB_XY");
        find.put("page", 1);
        find.put("size", 10);
        JSONArray history = (JSONArray) call(rest, "user_end", HttpMethod.POST, "/user/healthInformation/findHistoryHealthNorm", find);
        assertEquals(2, history.size());
        assertEquals("125", history.getJSONObject(0).getString("recordValue"));
        JSONObject chart = (JSONObject) call(rest, "user_end", HttpMethod.POST, "/user/healthInformation/findNormEchartsData", find);
        assertEquals(2, chart.getJSONArray("xaxisData").size());

        JSONArray doctorView = (JSONArray) call(rest, "doctor_end", HttpMethod.POST, "/doctor/healthInformation/findHealthInfoToDoctor", find);
        assertEquals("收缩压", doctorView.getJSONObject(0).getString("thirdNormName"));

        // The tagging runs after the answer: the latest value takes the detail of the config that matched.
        List<Long> tagged = List.of();
        for (int i = 0; i < 50 && !tagged.equals(List.of(config + 1)); i++) {
            Thread.sleep(100);
            tagged = jdbc.queryForList("SELECT tag_config_detail_id FROM customer_tag WHERE customer_id = ? AND tag_category_code = ?", Long.class, customerId, code);
        }
        jdbc.update("DELETE FROM customer_tag_config WHERE id = ?", config);
        assertEquals(List.of(config + 1), tagged);
    }

    private static JSONObject pressure(long customerId, String value, String time) {
        JSONObject record = new JSONObject();
        record.put("customerId", customerId);
        record.put("secondNormCode", "JKZB_XY");
        record.put("thirdNormCode", "SSY");
        record.put("thirdNormName", "收缩压");
        record.put("recordValue", value);
        record.put("dataUnit", "mmHg");
        record.put("recordTime", Instant.parse(time).toEpochMilli());
        return record;
    }
}
