/*
 * Follows one health program from generation to lookup. The operation end generates a program for
 * a random customer and returns its evaluationCode, which keys the save and the submit. The same
 * customer id, with paging fields, then drives the operation end's per-customer page and the user
 * end's history and current-program lookups, and each must give back that code. The test expects
 * status 0 after saving and 1 after submitting, and the program types to include the type name
 * sent at generation.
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
 * Health programs through the operation and user ends: generate, save, submit, then find them by customer, the
 * history list, the customer's current program and the program types.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HealthProgramJobTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void generatedProgramIsSavedSubmittedAndFound() {
        long customerId = DfhCalls.newCustomerId();
        JSONObject input = new JSONObject();
        input.put("customerId", customerId);
        input.put("customerName", "测试客户");
        input.put("programType", 2);
        input.put("programTypeName", "减重方案");
        JSONObject program = (JSONObject) call(rest, "operation_end", HttpMethod.POST, "/operation/program/generateProgram", input);
        // This code is the only link between the generated program and the later save, submit and
        // lookups.
        String code = program.getString("evaluationCode");
        assertEquals(customerId, program.getLongValue("customerId"));

        JSONObject draft = new JSONObject();
        draft.put("evaluationCode", code);
        draft.put("remark", "每日步行");
        // Save and submit send the same draft object, so the remark set for the save is the one
        // the page later shows.
        assertEquals(0, ((JSONObject) call(rest, "operation_end", HttpMethod.POST, "/operation/program/saveProgram", draft)).getIntValue("status"));
        assertEquals(1, ((JSONObject) call(rest, "operation_end", HttpMethod.POST, "/operation/program/submitProgram", draft)).getIntValue("status"));

        JSONObject find = new JSONObject();
        find.put("customerId", customerId);
        find.put("pageIndex", 1);
        find.put("pageSize", 10);
        JSONObject page = (JSONObject) call(rest, "operation_end", HttpMethod.POST, "/operation/program/findProgramByCustomerId", find);
        // Exactly one program is expected, because the random customer id keeps other tests'
        // programs out of this page.
        assertEquals(1, page.getIntValue("total"));
        assertEquals("每日步行", page.getJSONArray("records").getJSONObject(0).getString("remark"));

        // The same find object, paging fields included, is reused for both user end lookups.
        // History entry 0 must carry the generated code.
        JSONArray history = (JSONArray) call(rest, "user_end", HttpMethod.POST, "/user/program/findHistoryProgramList", find);
        assertEquals(code, history.getJSONObject(0).getString("evaluationCode"));
        JSONObject current = (JSONObject) call(rest, "user_end", HttpMethod.POST, "/user/program/findCustomerProgramInfo", find);
        assertEquals(code, current.getString("evaluationCode"));

        JSONArray types = (JSONArray) call(rest, "operation_end", HttpMethod.GET, "/operation/program/findProgramType", null);
        // The types are only checked to contain the name, not for their count or order.
        assertTrue(types.stream().anyMatch(t -> "减重方案".equals(((JSONObject) t).getString("typeName"))));
    }
}
