/*
 * Tests the doctor and user ends' consultation calls with data made fresh for each run. Paging is
 * checked by pushing two messages into a saved session and reading one page of size one in
 * ascending order. The video status is checked before and after starting a recording on a session
 * inserted with JDBC. The IM sign-in calls of the doctor, user and sales ends are checked for an
 * account, a signature and a login flag. Each parameter row pairs a signed-in end with its path.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.immsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.im.ImApplications;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushMsgService;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.AccountVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushSingleMsgDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushSingleMsgReqVO;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The IM parts of the online consultation of the doctor and user ends
 * (/doctor/onlineConsultationOrder/**, /user/onlineConsultationOrder/**) against the IM stand-in: the
 * consultation's messages are read page by page, and the video call started from the end records
 * through the stand-in, which the video status then reports.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OnlineConsultationImTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private IMPushMsgService pushMsgService;

    @ParameterizedTest
    @CsvSource({"doctor_end,/doctor/onlineConsultationOrder", "user_end,/user/onlineConsultationOrder"})
    void messagesAreReadPageByPage(String platform, String base) {
        String treatmentId = "o" + UUID.randomUUID().toString().substring(0, 8);
        String doctor = "doc-" + treatmentId;
        String patient = "pat-" + treatmentId;
        JSONObject saved = post("/sales/im/imSession/saveIMSession", ImApplications.session(treatmentId, doctor, patient),
                SignedIn.as("sales_end"));
        assertTrue(saved.getBooleanValue("success"), saved.toJSONString());
        // Pushed in order, "first" then "second", so ascending order puts "second" at position 1.
        for (String text : List.of("first", "second")) {
            assertTrue(pushMsgService.pushSingleMsg(message(treatmentId, doctor, patient, text)).getSuccess());
        }

        JSONObject query = new JSONObject();
        // The query is made from the doctor's side of the session.
        query.put("appCode", "EHOS_DOCTOR");
        query.put("userId", doctor);
        query.put("appointmentId", List.of(treatmentId));
        query.put("businessCode", "im_test");
        query.put("msgType", "1");
        query.put("sortOrder", "ASC");
        // With two messages and a page size of 1, page index 0 would hold "first" and index 1
        // holds "second", as the assertion below expects.
        query.put("pageIndex", 1);
        query.put("pageSize", 1);
        JSONObject page = post(base + "/getimmsg", query, SignedIn.as(platform));
        assertTrue(page.getBooleanValue("success"), page.toJSONString());
        JSONArray messages = page.getJSONArray("data");
        assertEquals(1, messages.size(), page.toJSONString());
        assertEquals("second", JSONObject.parseObject(messages.getJSONObject(0).getString("msgContent")).getString("text"));
    }

    @ParameterizedTest
    @CsvSource({"doctor_end,/doctor/onlineConsultationOrder", "user_end,/user/onlineConsultationOrder"})
    void aStartedVideoCallIsReported(String platform, String base) {
        // A random number from 1,000,000 up to 9,000,000 serves as both the treatment id (as text)
        // and the room number, so separate runs rarely share a session.
        long n = ThreadLocalRandom.current().nextLong(1_000_000L, 9_000_000L);
        // The session is inserted directly under business code 'zxzx' with no members, so only the
        // video calls touch it.
        jdbc.update("INSERT INTO im_session (treatment_id, business_code, room_num) VALUES (?, 'zxzx', ?)", String.valueOf(n), n);
        HttpHeaders headers = SignedIn.as(platform);
        JSONObject status = new JSONObject();
        status.put("treatmentId", String.valueOf(n));
        // Before any start, the status read from data must be 0.
        assertEquals(0, post(base + "/queryVideoStatus", status, headers).getIntValue("data"));

        JSONObject start = new JSONObject();
        start.put("treatmentId", String.valueOf(n));
        start.put("startAppCode", "EHOS_DOCTOR");
        // The starter is given as the EHOS_DOCTOR app code with user id '7'; afterwards the same
        // treatment id must report status 1.
        start.put("startUserId", "7");
        JSONObject started = post(base + "/startMixedFlowNew", start, headers);
        assertTrue(started.getBooleanValue("success"), started.toJSONString());
        assertEquals(1, post(base + "/queryVideoStatus", status, headers).getIntValue("data"));
    }

    @ParameterizedTest
    @CsvSource({"doctor_end,/doctor/onlineConsultationOrder/querysdklogin", "user_end,/user/onlineConsultationOrder/querysdklogin",
            "sales_end,/sales/im/imSession/queryUserLogin"})
    void theImSignInIsGiven(String platform, String path) {
        // A fresh user id for each run.
        String userId = "q" + UUID.randomUUID().toString().substring(0, 8);
        JSONObject req = new JSONObject();
        req.put("appCode", "EHOS_DOCTOR");
        req.put("userId", userId);
        // Each end's sign-in path takes the same body of app code and user id.
        JSONObject login = post(path, req, SignedIn.as(platform));
        assertTrue(login.getBooleanValue("success"), login.toJSONString());
        JSONObject data = login.getJSONObject("data");
        // The account must end with '*' followed by the app code, and the signature must be longer
        // than 20 characters.
        assertTrue(data.getString("sdkAccount").endsWith("*EHOS_DOCTOR"), login.toJSONString());
        assertTrue(data.getString("sig").length() > 20, login.toJSONString());
        assertEquals(0, data.getIntValue("login"), "no business data for the user today");
    }

    /**
     * Posts the body with the given headers and parses the answer as JSON.
     */
    private JSONObject post(String path, Object body, HttpHeaders headers) {
        return JSONObject.parseObject(rest.postForObject(path, new HttpEntity<>(body, headers), String.class));
    }

    /**
     * Builds a one-entry push from doctor to patient under business code im_test, keyed by the
     * treatment id; the text is placed verbatim inside the JSON message body.
     */
    private static PushSingleMsgReqVO message(String treatmentId, String doctor, String patient, String text) {
        AccountVO from = new AccountVO();
        from.setAppCode("EHOS_DOCTOR");
        from.setUserId(doctor);
        AccountVO to = new AccountVO();
        to.setAppCode("EHOS_PATIENT");
        to.setUserId(patient);
        PushSingleMsgDataVO user = new PushSingleMsgDataVO();
        user.setActionType("user");
        user.setFromAccount(from);
        user.setToAccount(to);
        user.setMessage("{\"messageType\":\"1\",\"text\":\"" + text + "\"}");
        PushSingleMsgReqVO req = new PushSingleMsgReqVO();
        req.setBusiCode("im_test");
        req.setUniqueId(treatmentId);
        req.setMsgData(List.of(user));
        return req;
    }
}
