/*
 * Exercises each end's message endpoints with rows the test creates itself. A session is saved
 * through the sales end's session call, and a message is pushed with IMPushMsgService directly.
 * The end's query, recall, unread and IM callback endpoints are then called in that order. The
 * recall relies on a client message id that the test writes into im_message with JDBC, so it must
 * come after the query. The second test pushes a message whose body is plain text and checks that
 * the query returns it unchanged.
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

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The message endpoints of the sales end (/sales/im/msg/**) and the doctor end (/doctor/im/msg/**)
 * against the IM stand-in: a session is opened through the end's session call (or the sales one for
 * the doctor end, which has none), a message is pushed into it, and it is then queried, recalled and
 * the unread query and the IM callback entry answer.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ImMessageEndpointsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private IMPushMsgService pushMsgService;

    @ParameterizedTest
    @CsvSource({"sales_end,/sales/im/msg", "doctor_end,/doctor/im/msg"})
    void aPushedMessageIsQueriedAndRecalled(String platform, String base) {
        // The session is always saved as the sales end, whatever end is under test; only the
        // message calls use the parameter's headers.
        HttpHeaders sales = SignedIn.as("sales_end");
        HttpHeaders headers = SignedIn.as(platform);
        // The random treatment id names the session and both accounts, so each run gets its own
        // session holding one message.
        String treatmentId = "m" + UUID.randomUUID().toString().substring(0, 8);
        String doctor = "doc-" + treatmentId;
        String patient = "pat-" + treatmentId;
        JSONObject saved = post("/sales/im/imSession/saveIMSession", ImApplications.session(treatmentId, doctor, patient), sales);
        assertTrue(saved.getBooleanValue("success"), saved.toJSONString());
        // Pushed through the service bean rather than over HTTP, so the message exists before any
        // endpoint is called.
        assertTrue(pushMsgService.pushSingleMsg(message(treatmentId, doctor, patient)).getSuccess());

        JSONObject query = query(treatmentId, patient);
        JSONObject found = post(base + "/queryImMsg", query, headers);
        assertTrue(found.getBooleanValue("success"), found.toJSONString());
        JSONArray messages = found.getJSONArray("data");
        // Exactly one message is expected: the patient's text messages of this session hold only
        // the one pushed.
        assertEquals(1, messages.size(), found.toJSONString());
        assertEquals("TEXT", messages.getJSONObject(0).getString("msgType"));
        // msgContent comes back as a JSON string, and its text field holds the pushed word.
        assertEquals("hello", JSONObject.parseObject(messages.getJSONObject(0).getString("msgContent")).getString("text"));

        String clientMsgId = "c" + treatmentId;
        // The pushed row, found by session and the text element type, gets a known client message
        // id so the recall below can name it.
        jdbc.update("UPDATE im_message SET client_msg_id = ? WHERE session_id = (SELECT id FROM im_session WHERE business_code = 'im_test'"
                + " AND treatment_id = ?) AND msg_type = 'TIMTextElem'", clientMsgId, treatmentId);
        JSONObject recall = new JSONObject();
        recall.put("busiCode", "im_test");
        recall.put("treatmentId", treatmentId);
        recall.put("sdkAccount", messages.getJSONObject(0).getString("sender"));
        recall.put("clientMsgId", clientMsgId);
        // The recall names the message by sender account and client message id with msgType 0; on
        // success the row's status must be 1.
        recall.put("msgType", 0);
        JSONObject recalled = post(base + "/recallImMsg", recall, headers);
        assertTrue(recalled.getBooleanValue("success"), recalled.toJSONString());
        assertEquals(1, jdbc.queryForObject("SELECT status FROM im_message WHERE client_msg_id = ?", Integer.class, clientMsgId));

        JSONObject unread = new JSONObject();
        unread.put("appCode", "EHOS_PATIENT");
        // The unread query uses the receiver account reported by the first query, so it depends on
        // that call's data.
        unread.put("account", messages.getJSONObject(0).getString("receiver"));
        JSONObject noRead = post(base + "/queryImNoReadMsg", unread, headers);
        assertTrue(noRead.getBooleanValue("success"), noRead.toJSONString());

        JSONObject callback = new JSONObject();
        callback.put("From_Account", messages.getJSONObject(0).getString("sender"));
        callback.put("To_Account", messages.getJSONObject(0).getString("receiver"));
        // the IM service calls back without a sign-in
        JSONObject answer = post(base + "/syncTencentMsg?CallbackCommand=C2C.CallbackBeforeSendMsg&SdkAppid=" + ImApplications.SDK_APP_ID,
                callback, new HttpHeaders());
        // The command and app id travel as query parameters, and the answer must carry
        // ActionStatus OK for these two accounts.
        assertEquals("OK", answer.getString("ActionStatus"), answer.toJSONString());
    }

    @Test
    void aPlainTextMessageIsQueried() {
        HttpHeaders sales = SignedIn.as("sales_end");
        String treatmentId = "p" + UUID.randomUUID().toString().substring(0, 8);
        String doctor = "doc-" + treatmentId;
        String patient = "pat-" + treatmentId;
        JSONObject saved = post("/sales/im/imSession/saveIMSession", ImApplications.session(treatmentId, doctor, patient), sales);
        assertTrue(saved.getBooleanValue("success"), saved.toJSONString());
        PushSingleMsgReqVO plain = message(treatmentId, doctor, patient);
        // Replaces the JSON body with bare text, so the query must return the text as stored
        // rather than a JSON object.
        plain.getMsgData().get(0).setMessage("hello");
        assertTrue(pushMsgService.pushSingleMsg(plain).getSuccess());

        JSONObject query = query(treatmentId, patient);
        JSONObject found = post("/sales/im/msg/queryImMsg", query, sales);
        assertTrue(found.getBooleanValue("success"), found.toJSONString());
        assertEquals(1, found.getJSONArray("data").size(), found.toJSONString());
        // Compared as a plain string here, whereas the first test parses msgContent as JSON.
        assertEquals("hello", found.getJSONArray("data").getJSONObject(0).getString("msgContent"));
    }

    /** The patient's first page of text messages of the consultation. */
    private static JSONObject query(String treatmentId, String patient) {
        JSONObject query = new JSONObject();
        query.put("appCode", "EHOS_PATIENT");
        query.put("userId", patient);
        query.put("appointmentId", List.of(treatmentId));
        query.put("businessCode", "im_test");
        // msgType '1' selects text messages; page 0 of size 10 covers the single pushed message.
        query.put("msgType", "1");
        query.put("pageIndex", 0);
        query.put("pageSize", 10);
        return query;
    }

    private JSONObject post(String path, Object body, HttpHeaders headers) {
        // Posts the body with the given headers and parses the answer as JSON; an answer that is
        // not JSON fails here.
        return JSONObject.parseObject(rest.postForObject(path, new HttpEntity<>(body, headers), String.class));
    }

    /**
     * Builds a one-entry push request from the doctor's EHOS_DOCTOR account to the patient's
     * EHOS_PATIENT account under business code im_test, keyed by the treatment id so it lands in
     * the session saved for it.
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
        user.setMessage("{\"messageType\":\"1\",\"text\":\"hello\"}");
        PushSingleMsgReqVO req = new PushSingleMsgReqVO();
        req.setBusiCode("im_test");
        req.setUniqueId(treatmentId);
        req.setMsgData(List.of(user));
        return req;
    }
}
