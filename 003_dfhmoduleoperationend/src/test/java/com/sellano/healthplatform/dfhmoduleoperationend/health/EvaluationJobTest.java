/*
 * Checks that a record saved on one end shows up on another. One norm record is posted through the
 * sales end's base-information save. The user end's evaluation analysis is then read for the same
 * customer: its angiocarpy list must hold exactly that record, with value and unit joined into the
 * description, and its lifestyle list must be empty.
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

/**
 * Evaluation analysis: a blood-pressure value written on the sales end shows in the customer's evaluation on the
 * user end, in the angiocarpy group.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EvaluationJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void recordedNormShowsInTheEvaluation() {
        // A fresh random id keeps the size check at one, because rows left by earlier runs belong
        // to other customers.
        long customerId = DfhCalls.newCustomerId();
        JSONObject pressure = new JSONObject();
        pressure.put("customerId", customerId);
        pressure.put("secondNormCode", "JKZB_XY");
        pressure.put("thirdNormCode", "SSY");
        pressure.put("thirdNormName", "收缩压");
        pressure.put("recordValue", "128");
        pressure.put("dataUnit", "mmHg");
        pressure.put("recordTime", "2026-12-01");
        JSONArray items = new JSONArray();
        items.add(pressure);
        // The save takes a JSON array, so the single record is wrapped in one. Its returned data
        // is not used; call only checks the success flag.
        call(rest, "sales_end", HttpMethod.POST, "/sales/crm/customer/report/saveOrUpdateBaseInfo", items);

        JSONObject analysis = (JSONObject) call(rest, "user_end", HttpMethod.GET,
                "/user/evaluation/findEvaluationAnalyze?customerId=" + customerId + "&customerPageId=1", null);
        // The record is expected here because of the second norm code sent above. The size check
        // proves that no other group received a copy.
        JSONArray angiocarpy = analysis.getJSONArray("angiocarpyList");
        assertEquals(1, angiocarpy.size());
        assertEquals("收缩压", angiocarpy.getJSONObject(0).getString("itemName"));
        // The description is the recordValue "128" directly followed by the dataUnit "mmHg" with
        // no space, so changing either field changes this expected string.
        assertEquals("128mmHg", angiocarpy.getJSONObject(0).getString("desc"));
        assertTrue(analysis.getJSONArray("lifestyleList").isEmpty());
    }
}
