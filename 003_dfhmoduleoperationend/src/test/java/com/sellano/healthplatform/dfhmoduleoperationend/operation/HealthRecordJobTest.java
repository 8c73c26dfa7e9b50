/*
 * A new customer gets two systolic blood-pressure readings sent through the record endpoint, and
 * each read view then checks which reading comes first. The order differs by view: the latest one
 * first, or oldest to newest in the chart series. The score and risk views are then checked
 * against what those two readings alone allow, and a materials upload is checked in its two
 * tables. pressure builds each reading, with its time as epoch milliseconds.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end, a customer's health record kept by the staff, signed in through
 * /operation/loginInfo/operationLogin: norms recorded and read back (/operation/healthInformation/insertHealthNormRecord,
 * findHealthNormDetail, findLatestHealthNorm, findNormEchartsData, findHealthNormDetailByThirdCode, findNormList), the
 * scores and risks drawn from them (findHealthAndLifestyleScore, findIllnessRisk, findNutritionAndSportScore) and
 * uploaded materials (uploadMaterials).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HealthRecordJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void normsScoresAndMaterialsOfACustomer() {
        OperationCalls op = OperationCalls.signIn(rest);
        Fixtures fx = new Fixtures(jdbc);
        long customer = fx.customer("健康");

        JSONArray records = new JSONArray();
        // The readings are a day apart, 130 then 125, so 125 is the latest and the chart keeps the
        // order 130, 125.
        records.add(pressure(customer, "130", "2026-12-01T04:00:00Z"));
        records.add(pressure(customer, "125", "2026-12-02T04:00:00Z"));
        // The data of the answer is the number of records saved, as a string: one per reading
        // sent.
        assertEquals("2", ok(op.post("/operation/healthInformation/insertHealthNormRecord", records)));
        // The first element is the newest reading, 125, not the one sent first.
        JSONArray latest = (JSONArray) ok(op.get("/operation/healthInformation/findHealthNormDetail?secondNormCode=JKZB_XY&customerId={c}", customer));
        assertEquals("125", latest.getJSONObject(0).getString("recordValue"));
        String find = "{\"customerId\":" + customer + ",\"secondNormCode\":\"JKZB_XY\",\"page\":1,\"size\":10}";
        // The data is serialised again and parsed as an array, so the check does not depend on the
        // Java type ok hands back.
        assertEquals("125", JSON.parseArray(JSON.toJSONString(ok(op.post("/operation/healthInformation/findLatestHealthNorm", JSON.parse(find))))).getJSONObject(0).getString("recordValue"));
        JSONObject chart = (JSONObject) ok(op.post("/operation/healthInformation/findNormEchartsData", JSON.parse(find)));
        // The first series of yaxisData lists the values oldest first, the reverse of the
        // latest-first views above.
        assertEquals(JSON.parse("[\"130\",\"125\"]"), chart.getJSONArray("yaxisData").getJSONObject(0).getJSONArray("recordValue"));
        // The readings are looked up by their third norm code SSY; history starts with the newest.
        assertEquals("125", ((JSONObject) ok(op.get("/operation/healthInformation/findHealthNormDetailByThirdCode?customerId={c}&thirdNormCode=SSY", customer))).getJSONArray("history")
                .getJSONObject(0).getString("recordValue"));
        // Only non-emptiness is checked, since the norm list is not written by this test.
        assertFalse(((JSONArray) ok(op.get("/operation/healthInformation/findNormList?secondNormCode=JKZB_XY"))).isEmpty());

        assertEquals(customer, ((JSONObject) ok(op.get("/operation/healthInformation/findHealthAndLifestyleScore?customerId={c}", customer))).getLongValue("customerId"));
        JSONObject risk = JSON.parseArray(JSON.toJSONString(ok(op.get("/operation/healthInformation/findIllnessRisk?customerId={c}", customer)))).getJSONObject(0);
        // normCount is 1 although two readings were sent, both under the one third norm SSY.
        assertEquals("JKZB_XY|1", risk.getString("secondNormCode") + "|" + risk.getIntValue("normCount"));
        // No sport was recorded for this customer, so the sport score is expected to be 0.
        assertEquals(0, ((JSONObject) ok(op.get("/operation/healthInformation/findNutritionAndSportScore?customerId={c}", customer))).getIntValue("sportScore"));

        // The DTO lists two files, which the row count below expects as two health_materials_file
        // rows.
        ok(op.post("/operation/healthInformation/uploadMaterials", JSON.parse("{\"customerId\":" + customer + ",\"name\":\"体检报告" + fx.tag + "\",\"fileType\":1,"
                + "\"acquireTime\":\"2026-12-01 00:00:00\",\"healthMaterialsFileDTOList\":[{\"fileUrl\":\"http://f/a.pdf\",\"fileName\":\"a.pdf\"},{\"fileUrl\":\"http://f/b.jpg\",\"fileName\":\"b.jpg\"}]}")));
        // The name carries the tag, so exactly one health_materials row matches.
        long materials = jdbc.queryForObject("SELECT id FROM health_materials WHERE name = ?", Long.class, "体检报告" + fx.tag);
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM health_materials_file WHERE health_materials_id = ?", Integer.class, materials));
    }

    /**
     * Each reading shares the second and third norm codes; the ISO-8601 UTC instant is turned into
     * epoch milliseconds for recordTime.
     */
    private static JSONObject pressure(long customerId, String value, String time) {
        return JSON.parseObject("{\"customerId\":" + customerId + ",\"secondNormCode\":\"JKZB_XY\",\"thirdNormCode\":\"SSY\",\"thirdNormName\":\"收缩压\",\"recordValue\":\"" + value
                + "\",\"dataUnit\":\"mmHg\",\"recordTime\":" + Instant.parse(time).toEpochMilli() + "}");
    }
}
