/*
 * Places calls from a fresh customer to two doctor numbers through the user end's startCall
 * endpoint. It finds each stored call_record by the returned callSid and checks the caller and
 * callee. A call without a callee must fail and store nothing. A description unique to the run
 * marks the rows for counting and cleanup.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end, a call from the customer to a doctor through the call-centre stand-in (stubs' YxCallHandler):
 * /user/callCenter/startCall (two calls, once without the callee); each placed call is kept with its callSid. The
 * company's calling number is the schema's seed. (The call's completion through the callback is
 * outside/CallCenterTest's.)
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class UserCallCenterTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void callsArePlacedAndKept() {
        // Provides a fresh signed-in customer whose phone becomes the caller.
        UserCalls user = new UserCalls(rest, jdbc);
        // This description is unique for each run; the count and the cleanup both match on it.
        String desc = "用户端-呼叫医生" + user.phone;
        try {
            for (String doctor : new String[] {"13900000011", "13900000012"}) {
                JSONObject call = JSON.parseObject("{\"from\":\"" + user.phone + "\",\"to\":\"" + doctor + "\",\"businessId\":" + user.id + ",\"businessDesc\":\"" + desc + "\"}");
                // The answer is nested: ok() checks the outer success, and the data holds the call
                // service's own success flag and callSid.
                JSONObject answer = (JSONObject) ok(user.post("/user/callCenter/startCall", call));
                assertTrue(answer.getBooleanValue("success"), answer.toJSONString());
                String callSid = answer.getJSONObject("data").getString("callSid");
                // The callSid finds the stored row, and the caller is kept as the phone's digits
                // in text form.
                Map<String, Object> row = jdbc.queryForMap("SELECT caller, callee, business_desc FROM call_record WHERE call_sid = ?", callSid);
                assertEquals(String.valueOf(user.phone), row.get("caller"));
                assertEquals(doctor, row.get("callee"));
            }
            // Without "to" the call fails, so the outer success is checked directly instead of
            // through ok().
            JSONObject noCallee = user.post("/user/callCenter/startCall", JSON.parse("{\"from\":\"" + user.phone + "\",\"businessDesc\":\"" + desc + "\"}"));
            assertFalse(noCallee.getBooleanValue("success"));
            // Only the two placed calls were stored; the refused one added nothing.
            assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM call_record WHERE business_desc = ?", Integer.class, desc));
        } finally {
            jdbc.update("DELETE FROM call_record WHERE business_desc = ?", desc);
            user.remove();
        }
    }
}
