/*
 * Checks IM sessions end to end. Sessions are created through the sales-end and user-end HTTP
 * endpoints with headers from SignedIn, messages are then pushed through IMPushMsgService
 * directly, and the results are read back from im_session, im_message and im_mixted_flow with
 * JdbcTemplate. Each test makes its own treatment id from a random UUID, so tests don't share
 * rows. The one state they do share is the cached room-number counter, which the first test
 * deletes from Redis. The last test posts straight to the IM URL with a sig made from the wrong
 * key, to show that sigs are checked.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.im;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushMsgService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.RedisUtil;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.TencentSigUtils;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.AccountVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushSingleMsgDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushSingleMsgReqVO;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * IM sessions of the sales and user ends (/sales/im/imSession/**, /user/im/imSession/**) against the
 * IM stand-in: the members' accounts are imported to it under the administrator's user sig, and a
 * single-chat message to them is then accepted and kept (the stand-in refuses accounts it was not
 * given). The doctor end has no IM controller in the build yet.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ImSessionStandInTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private IMPushMsgService pushMsgService;
    @Autowired
    private RedisUtil redisUtil;

    @Value("${tencent.imUrl}")
    private String imUrl;

    @BeforeEach
    void applications() {
    }

    @Test
    void withoutTheCachedCounterANewSessionTakesTheRoomAfterTheHighestStoredOne() {
        HttpHeaders headers = SignedIn.as("sales_end");
        String stored = "r" + UUID.randomUUID().toString().substring(0, 8);
        // The stored room is put 100 above any existing one so that it is the highest, whatever
        // other tests left behind. COALESCE turns the null MAX of an empty table into 0, giving
        // 100.
        long highest = jdbc.queryForObject("SELECT COALESCE(MAX(room_num), 0) FROM im_session", Long.class) + 100;
        jdbc.update("INSERT INTO im_session (treatment_id, business_code, room_num, type, create_time) VALUES (?, 'im_test', ?, '1', NOW())", stored, highest);
        // Deleting the cached counter key makes the next session take its room from the stored
        // rows, which is the case this test covers.
        redisUtil.del("im_create_max_session");

        String treatmentId = "r" + UUID.randomUUID().toString().substring(0, 8);
        JSONObject saved = post("/sales/im/imSession/saveIMSession", ImApplications.session(treatmentId, "doc-" + treatmentId, "pat-" + treatmentId), headers);
        assertTrue(saved.getBooleanValue("success"), saved.toJSONString());
        // If highest is, say, 250, the row inserted above holds room 250 and the new session must
        // get 251.
        assertEquals(highest + 1, saved.getJSONObject("data").getLongValue("roomNum"));
    }

    @Test
    void salesEndSessionImportsTheMembersAndCarriesMessages() {
        HttpHeaders headers = SignedIn.as("sales_end");
        String treatmentId = "s" + UUID.randomUUID().toString().substring(0, 8);
        String doctor = "doc-" + treatmentId;
        String patient = "pat-" + treatmentId;

        JSONObject saved = post("/sales/im/imSession/saveIMSession", ImApplications.session(treatmentId, doctor, patient), headers);
        assertTrue(saved.getBooleanValue("success"), saved.toJSONString());
        assertNotNull(saved.getJSONObject("data").getLong("roomNum"));

        JSONObject batch = new JSONObject();
        batch.put("busiCode", "im_test");
        // batchGetSession takes a list of treatment ids, while saveIMSession takes a single one.
        batch.put("treatmentId", List.of(treatmentId));
        JSONObject sessions = post("/sales/im/imSession/batchGetSession", batch, headers);
        // Only one treatment id was sent, so the first session is the test's own. Its two members
        // come from the body built by ImApplications.session.
        JSONArray members = sessions.getJSONArray("data").getJSONObject(0).getJSONArray("memberList");
        assertEquals(2, members.size());
        for (int i = 0; i < members.size(); i++) {
            // Each SDK account must end with an asterisk and the member's application code, for
            // example an account ending in *EHOS_PATIENT for the patient. Each member must also
            // carry a sig.
            assertTrue(members.getJSONObject(i).getString("sdkAccount").endsWith("*" + members.getJSONObject(i).getString("appCode")));
            assertNotNull(members.getJSONObject(i).getString("sig"));
        }

        JSONObject target = new JSONObject();
        target.put("busiCode", "im_test");
        target.put("treatmentId", treatmentId);
        target.put("appCode", "EHOS_PATIENT");
        // The session member with the requested application code is returned, here the patient.
        JSONObject patientAccount = post("/sales/im/imSession/qeuryTagetSdkAccount", target, headers).getJSONObject("data");
        assertEquals(patient, patientAccount.getString("userId"));

        // A user message and a system message to the imported members are accepted and kept.
        Response<Object> sent = pushMsgService.pushSingleMsg(message(treatmentId, doctor, patient));
        assertTrue(sent.getSuccess());
        // The message request named the session by uniqueId, which holds the treatment id. The
        // stored session is found here by business code and treatment id.
        Long sessionId = jdbc.queryForObject("SELECT id FROM im_session WHERE business_code = 'im_test' AND treatment_id = ?", Long.class, treatmentId);
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM im_message WHERE session_id = ?", Integer.class, sessionId),
                "user and system message kept");
        assertEquals("1", jdbc.queryForObject("SELECT api_msg_id FROM im_message WHERE session_id = ? AND msg_type = 'TIMTextElem'",
                String.class, sessionId), "the first message of the conversation has MsgSeq 1");
    }

    @Test
    void userEndSessionsImportTheMembers() {
        HttpHeaders headers = SignedIn.as("user_end");
        String treatmentId = "u" + UUID.randomUUID().toString().substring(0, 8);
        String doctor = "doc-" + treatmentId;
        String patient = "pat-" + treatmentId;
        JSONObject saved = post("/user/im/imSession/saveIMSession", ImApplications.session(treatmentId, doctor, patient), headers);
        assertTrue(saved.getBooleanValue("success"), saved.toJSONString());

        // The newer session call imports the accounts with the administrator's stored sig (it
        // imports only the last member: the doctor was imported by the session above).
        String second = treatmentId + "n";
        // Appending n gives a second, distinct treatment id for the same two members.
        JSONObject created = post("/user/im/imSession/saveNewImsession", ImApplications.session(second, doctor, patient), headers);
        assertTrue(created.getBooleanValue("success"), created.toJSONString());
        // The messages go to the second session, and the two stored rows are counted under that
        // session's id.
        Response<Object> sent = pushMsgService.pushSingleMsg(message(second, doctor, patient));
        assertTrue(sent.getSuccess());
        Long sessionId = jdbc.queryForObject("SELECT id FROM im_session WHERE business_code = 'im_test' AND treatment_id = ?", Long.class, second);
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM im_message WHERE session_id = ?", Integer.class, sessionId));
    }

    @Test
    void consultationSessionGivesEachMemberAStreamOfTheLiveApplication() throws InterruptedException {
        String treatmentId = "z" + UUID.randomUUID().toString().substring(0, 8);
        JSONObject req = ImApplications.session(treatmentId, "doc-" + treatmentId, "pat-" + treatmentId);
        // Business code zxzx replaces im_test. Only this session is checked for mixed-flow
        // streams.
        req.put("busiCode", "zxzx");
        assertTrue(post("/user/im/imSession/saveIMSession", req, SignedIn.as("user_end")).getBooleanValue("success"));
        Long sessionId = jdbc.queryForObject("SELECT id FROM im_session WHERE business_code = 'zxzx' AND treatment_id = ?", Long.class, treatmentId);
        // Each stream id is expected to begin with the lowest live application id followed by an
        // underscore.
        Long liveAppId = jdbc.queryForObject("SELECT MIN(id) FROM im_live_application", Long.class);
        List<String> streams = List.of();
        // The stream rows need not exist when the HTTP call returns. The table is therefore polled
        // up to 20 times at 200 ms, about 4 seconds in all, and polling stops as soon as two rows
        // appear.
        for (int i = 0; i < 20 && streams.size() < 2; i++) {
            Thread.sleep(200);
            streams = jdbc.queryForList("SELECT stream_id FROM im_mixted_flow WHERE session_id = ?", String.class, sessionId);
        }
        // Two streams are expected, one for each of the two members.
        assertEquals(2, streams.size());
        streams.forEach(stream -> assertTrue(stream.startsWith(liveAppId + "_"), stream));
    }

    @Test
    void theStandInRefusesAUserSigNotMadeWithTheAppKey() throws Exception {
        // The sig uses the real app id and administrator but a different key, so the key is the
        // only thing that is wrong.
        String sig = TencentSigUtils.genNewTLSSignatureEx(ImApplications.SDK_APP_ID, "another-key", ImApplications.ADMIN);
        String url = imUrl + "/v4/im_open_login_svc/multiaccount_import?usersig=" + sig + "&identifier=" + ImApplications.ADMIN
                + "&sdkappid=" + ImApplications.SDK_APP_ID + "&random=1&contenttype=json";
        JSONObject accounts = new JSONObject();
        accounts.put("Accounts", List.of("someone"));
        // No signed-in header is sent, so the refusal comes from the sig check alone.
        JSONObject answer = JSONObject.parseObject(rest.postForObject(url, accounts, String.class));
        assertEquals("FAIL", answer.getString("ActionStatus"));
        // Both the FAIL status and this specific error code are asserted, so a failure for some
        // other reason would not pass.
        assertEquals(70009, answer.getIntValue("ErrorCode"));
    }

    /**
     * TestRestTemplate returns error bodies instead of throwing, so refusals are read from the
     * parsed JSON rather than caught.
     */
    private JSONObject post(String path, Object body, HttpHeaders headers) {
        return JSONObject.parseObject(rest.postForObject(path, new HttpEntity<>(body, headers), String.class));
    }

    /**
     * Builds two messages for one request: a user text from the doctor to the patient, and a
     * system message to the patient with no sender whose text is a JSON string. Both are expected
     * to be stored, which gives the counts of 2.
     */
    private static PushSingleMsgReqVO message(String treatmentId, String doctor, String patient) {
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
        user.setMessage("hello");
        PushSingleMsgDataVO system = new PushSingleMsgDataVO();
        system.setActionType("system");
        system.setToAccount(to);
        system.setMessage("{\"messageType\":\"1\",\"action\":\"notice\"}");
        PushSingleMsgReqVO req = new PushSingleMsgReqVO();
        req.setBusiCode("im_test");
        req.setUniqueId(treatmentId);
        req.setMsgData(Arrays.asList(user, system));
        return req;
    }
}
