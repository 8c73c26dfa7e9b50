/*
 * Runs one customer's health programme through the user-end HTTP endpoints on a random port, in
 * the order they depend on each other. A fasting-glucose record is stored, a type-3 programme is
 * generated from it, and a target value is saved. The programme is then saved as a draft and
 * submitted. The last checks confirm that the customer now reports a programme and can be found by
 * name. UserCalls is built from the rest template and the JDBC template, and its phone is appended
 * to names so that list lookups match this run's entries.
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
 * The user end, a customer's health programme made on the user end against the health-data stand-in:
 * /user/healthInformation/findCustomerIfExistProgram (none, then one), findNormList (the norms recorded through
 * insertHealthNormRecord); /user/program/generateProgram, saveOrUpdateNorm, findNormInfoByType, saveProgram,
 * submitProgram, findProgramType, findCustomerInfo.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class UserProgramTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void programIsGeneratedGivenNormsSavedAndSubmitted() {
        UserCalls user = new UserCalls(rest, jdbc);
        String typeName = "控糖方案" + user.phone;
        try {
            String exists = "/user/healthInformation/findCustomerIfExistProgram?customerId={c}";
            // Before anything is generated the existence check must return 0; after submitting,
            // the same call must return 1.
            assertEquals(0, ok(user.get(exists, user.id)));
            JSONObject sugar = new JSONObject();
            sugar.put("customerId", user.id);
            sugar.put("secondNormCode", "JKZB_XT");
            sugar.put("thirdNormCode", "KFXT");
            sugar.put("thirdNormName", "空腹血糖");
            sugar.put("recordValue", "7.2");
            // LocalDate.toString gives yyyy-MM-dd, so recordTime reads as today's date at
            // 08:00:00.
            sugar.put("recordTime", LocalDate.now() + " 08:00:00");
            ok(user.post("/user/healthInformation/insertHealthNormRecord", new JSONArray(java.util.List.of(sugar))));
            assertTrue(((JSONArray) ok(user.get("/user/healthInformation/findNormList?secondNormCode=JKZB_XT"))).toJSONString().contains("KFXT"));

            JSONObject generate = JSON.parseObject("{\"customerId\":" + user.id + ",\"customerName\":\"控糖" + user.phone + "\",\"programType\":3,\"programTypeName\":\"" + typeName + "\"}");
            JSONObject program = (JSONObject) ok(user.post("/user/program/generateProgram", generate));
            String code = program.getString("evaluationCode");
            // The generated programme carries the recorded 7.2 as its first norm, which shows that
            // generation reads the record posted above.
            assertEquals("7.2", program.getJSONArray("normList").getJSONObject(0).getString("recordValue"));
            JSONObject target = JSON.parseObject("{\"customerId\":" + user.id + ",\"type\":3,\"thirdNormCode\":\"KFXT\",\"recordValue\":\"6.1\"}");
            ok(user.post("/user/program/saveOrUpdateNorm", target));
            JSONObject normInfo = (JSONObject) ok(user.get("/user/program/findNormInfoByType?type=3&customerId={c}", user.id));
            // The 6.1 target shows up in programNormList, while normList still holds only the
            // single recorded value.
            assertEquals("6.1", normInfo.getJSONArray("programNormList").getJSONObject(0).getString("recordValue"));
            assertEquals(1, normInfo.getJSONArray("normList").size());

            // The draft carries just the evaluationCode from generation and a remark, and the same
            // body is used to save and then to submit.
            JSONObject draft = JSON.parseObject("{\"evaluationCode\":\"" + code + "\",\"remark\":\"少食多餐\"}");
            // Saving leaves status 0; submitting moves it to 1 and keeps the remark.
            assertEquals(0, ((JSONObject) ok(user.post("/user/program/saveProgram", draft))).getIntValue("status"));
            JSONObject submitted = (JSONObject) ok(user.post("/user/program/submitProgram", draft));
            assertEquals(1, submitted.getIntValue("status"));
            assertEquals("少食多餐", submitted.getString("remark"));
            assertEquals(1, ok(user.get(exists, user.id)));
            assertTrue(((JSONArray) ok(user.get("/user/program/findProgramType"))).toJSONString().contains(typeName));
            JSONArray named = (JSONArray) ok(user.get("/user/program/findCustomerInfo?name={n}", "控糖" + user.phone));
            assertEquals(user.id, named.getJSONObject(0).getLongValue("customerId"));
        } finally {
            // Sitting in finally, remove runs even when an assertion above throws.
            user.remove();
        }
    }
}
