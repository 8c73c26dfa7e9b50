/*
 * Records two health norms for a customer, then checks that the analysis and its history group
 * both under the cardiovascular list, and that a missing page type is refused. Norms go in as one
 * JSON array through the staff endpoint.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.operation;

import static com.sellano.healthplatform.dfhmoduleoperationend.operation.OperationCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end, a customer's evaluation analysis, signed in through /operation/loginInfo/operationLogin:
 * norms recorded by the staff (/operation/healthInformation/insertHealthNormRecord) are analysed by
 * /operation/evaluation/evaluationAnalyze (for a questionnaire type, pageType required) and
 * /operation/evaluation/findEvaluationAnalyze (the history); both find the customer by id through its telephone.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EvaluationAnalyzeJobTest {

    /**
     * Client bound to the random port the test context starts on.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Used only to make the fixture customer.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Both norms fall under angiocarpyList; the other lists stay empty.
     */
    @Test
    void recordedNormsAreAnalysed() {
        OperationCalls op = OperationCalls.signIn(rest);
        long customer = new Fixtures(jdbc).customer("测评");
        // Blood pressure 135 mmHg and fasting glucose 5.1 mmol/L, posted together as an array.
        ok(op.post("/operation/healthInformation/insertHealthNormRecord", JSON.parse("[" + norm(customer, "JKZB_XY", "SSY", "收缩压", "135", "mmHg") + ","
                + norm(customer, "JKZB_XT", "KFXT", "空腹血糖", "5.1", "mmol/L") + "]")));

        // Analysis for questionnaire type 1 and customer page 1.
        JSONObject analysis = (JSONObject) ok(op.get("/operation/evaluation/evaluationAnalyze?customerId={c}&pageType=1&customerPageId=1", customer));
        assertEquals(2, analysis.getJSONArray("angiocarpyList").size());
        // desc joins the recorded value and unit: "135" with "mmHg" gives "135mmHg".
        assertEquals("135mmHg", analysis.getJSONArray("angiocarpyList").stream().map(i -> (JSONObject) i).filter(i -> "收缩压".equals(i.getString("itemName")))
                .findFirst().orElseThrow(AssertionError::new).getString("desc"));
        // The history call takes no pageType and is expected to return the same two items.
        JSONObject history = (JSONObject) ok(op.get("/operation/evaluation/findEvaluationAnalyze?customerId={c}&customerPageId=1", customer));
        assertEquals(2, history.getJSONArray("angiocarpyList").size());
        assertEquals(0, history.getJSONArray("musculiOsseusList").size());

        // Without pageType the analysis is refused with this message.
        assertEquals("pageType不能为空", op.get("/operation/evaluation/evaluationAnalyze?customerId={c}", customer).getString("msg"));
    }

    /**
     * Builds one norm record as JSON with a fixed epoch-millisecond recordTime.
     */
    private static String norm(long customer, String second, String third, String name, String value, String unit) {
        return "{\"customerId\":" + customer + ",\"secondNormCode\":\"" + second + "\",\"thirdNormCode\":\"" + third + "\",\"thirdNormName\":\"" + name + "\",\"recordValue\":\""
                + value + "\",\"dataUnit\":\"" + unit + "\",\"recordTime\":1796000000000}";
    }
}
