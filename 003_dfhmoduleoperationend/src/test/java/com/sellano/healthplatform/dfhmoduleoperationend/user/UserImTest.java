/*
 * Drives the user end's IM endpoints for a doctor and a patient derived from a fresh customer's
 * phone. The first test saves a session, then reads its members, the target account and the
 * patient's account. It reads and updates online status, and shows that the patient may log in
 * only after a business application whose admission covers today. It also creates and clears a
 * temporary account. The second test pushes a doctor's message through the service bean, reads and
 * recalls it over HTTP, queries unread messages, and posts an unsigned pre-send callback.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.user;

import static com.sellano.healthplatform.dfhmoduleoperationend.user.UserCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.im.ImApplications;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMPushMsgService;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.AccountVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushSingleMsgDataVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.PushSingleMsgReqVO;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The user end, IM against the IM stand-in. Sessions: /user/im/imSession/saveIMSession (a doctor and a patient),
 * batchGetSession, qeuryTagetSdkAccount, querySdkAccountList, checkHealth, batchGetStatus, updateOnlineStatus (once
 * without the account), saveBusinessApply and queryUserLogin (the patient may log in only within the admission), a
 * temporary account through queryUserLogin and clearTempAccountInfo. Messages (one pushed by the doctor):
 * /user/im/msg/queryImMsg, recallImMsg, queryImNoReadMsg, syncTencentMsg.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class UserImTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Used to push the doctor's message directly through the service, without an HTTP call.
     */
    @Autowired
    private IMPushMsgService pushMsgService;

    @Test
    void sessionsAccountsStatusAndLogin() {
        // Provides a fresh signed-in customer; its phone makes the treatment and user ids unique
        // for each run.
        UserCalls user = new UserCalls(rest, jdbc);
        // The treatment id is unique for each run; the doctor and patient user ids are built from
        // it with the prefixes "doc-" and "pat-".
        String treatment = "ui" + user.phone;
        String patient = "pat-" + treatment;
        try {
            // Saves a session for this treatment between the doctor and the patient ids.
            ok(user.post("/user/im/imSession/saveIMSession", ImApplications.session(treatment, "doc-" + treatment, "pat-" + treatment)));
            // Sessions are fetched by business code and a list of treatment ids; this session has
            // two members.
            JSONArray sessions = (JSONArray) ok(user.post("/user/im/imSession/batchGetSession", JSON.parse("{\"busiCode\":\"im_test\",\"treatmentId\":[\"" + treatment + "\"]}")));
            assertEquals(2, sessions.getJSONObject(0).getJSONArray("memberList").size());
            // Asking for the EHOS_DOCTOR member of the treatment returns the doctor's user id.
            JSONObject doctor = (JSONObject) ok(user.post("/user/im/imSession/qeuryTagetSdkAccount",
                    JSON.parse("{\"busiCode\":\"im_test\",\"treatmentId\":\"" + treatment + "\",\"appCode\":\"EHOS_DOCTOR\"}")));
            assertEquals("doc-" + treatment, doctor.getString("userId"));
            // The request is keyed by app code, and the answer is grouped the same way; the
            // patient's account ends with "*EHOS_PATIENT".
            String account = ((JSONObject) ok(user.post("/user/im/imSession/querySdkAccountList", JSON.parse("{\"EHOS_PATIENT\":[\"" + patient + "\"]}"))))
                    .getJSONArray("EHOS_PATIENT").getJSONObject(0).getString("sdkAccount");
            assertTrue(account.endsWith("*EHOS_PATIENT"), account);

            // the health check answers the account stored under id 1, which the first IM account of the database takes
            List<String> first = jdbc.queryForList("SELECT sdk_account FROM im_account WHERE id = 1", String.class);
            JSONObject health = user.post("/user/im/imSession/checkHealth", null);
            // The expected outcome follows the database's state, so the test holds whether or not
            // row 1 exists.
            assertEquals(!first.isEmpty(), health.getBooleanValue("success"), health.toJSONString());
            if (!first.isEmpty()) {
                // The returned data is compared only when such a row exists.
                assertEquals(first.get(0), health.getString("data"));
            }

            // Status is asked for per app-code group, and each group's data lists the accounts.
            JSONArray status = (JSONArray) ok(user.post("/user/im/imSession/batchGetStatus", JSON.parse("{\"data\":[{\"appCode\":\"EHOS_PATIENT\",\"userId\":[\"" + patient + "\"]}]}")));
            assertEquals(account, status.getJSONObject(0).getJSONArray("data").getJSONObject(0).getString("sdkAccount"));
            ok(user.post("/user/im/imSession/updateOnlineStatus", JSON.parse("{\"sdkAccount\":\"" + account + "\",\"optPlatform\":\"WX_H5\",\"onlineStatus\":\"OFFLINE\"}")));
            // The newest row for the account is taken, so earlier status rows for it do not affect
            // the check.
            assertEquals("OFFLINE", jdbc.queryForObject("SELECT online_status FROM im_online_status WHERE sdk_account = ? ORDER BY id DESC LIMIT 1", String.class, account));
            // Without sdkAccount the update is refused with a message.
            assertEquals("腾讯IM账号不能为空", user.post("/user/im/imSession/updateOnlineStatus", JSON.parse("{\"optPlatform\":\"WX_H5\",\"onlineStatus\":\"OFFLINE\"}")).getString("msg"));

            JSONObject login = JSON.parseObject("{\"appCode\":\"EHOS_PATIENT\",\"userId\":\"" + patient + "\"}");
            // Before any business application exists, the patient is not allowed to log in (login
            // 0).
            assertEquals(0, ((JSONObject) ok(user.post("/user/im/imSession/queryUserLogin", login))).getIntValue("login"));
            // The admission runs from yesterday to two days ahead, so it contains today.
            LocalDate today = LocalDate.now();
            ok(user.post("/user/im/imSession/saveBusinessApply", JSON.parse("{\"userId\":\"" + patient + "\",\"busiCode\":\"im_test\",\"treatmentId\":\"" + treatment
                    + "\",\"admStartDate\":\"" + today.minusDays(1) + "\",\"admEndDate\":\"" + today.plusDays(2) + "\"}")));
            // Once the application covers today, login is 1 and the answer carries the patient's
            // account.
            JSONObject allowed = (JSONObject) ok(user.post("/user/im/imSession/queryUserLogin", login));
            assertEquals(1, allowed.getIntValue("login"));
            assertEquals(account, allowed.getString("sdkAccount"));

            // This user id gets the "_temp" suffix.
            JSONObject temp = JSON.parseObject("{\"appCode\":\"EHOS_PATIENT\",\"userId\":\"" + patient + "_temp\"}");
            ok(user.post("/user/im/imSession/queryUserLogin", temp));
            // Logging in as the temporary user creates its account row, and clearTempAccountInfo
            // deletes that row again.
            assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM im_account WHERE user_id = ?", Integer.class, patient + "_temp"));
            ok(user.post("/user/im/imSession/clearTempAccountInfo", temp));
            assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM im_account WHERE user_id = ?", Integer.class, patient + "_temp"));
        } finally {
            // Removes the business application the test saved for the patient.
            jdbc.update("DELETE FROM im_busi_data WHERE user_id = ?", patient);
            user.remove();
        }
    }

    @Test
    void aDoctorsMessageIsReadRecalledAndCheckedBeforeSending() {
        // Provides a fresh signed-in customer for this test only.
        UserCalls user = new UserCalls(rest, jdbc);
        // The phone makes this treatment, and so this session, unique for each run.
        String treatment = "um" + user.phone;
        try {
            ok(user.post("/user/im/imSession/saveIMSession", ImApplications.session(treatment, "doc-" + treatment, "pat-" + treatment)));
            // Pushes the doctor's message into the session saved above, keyed by the treatment id.
            assertTrue(pushMsgService.pushSingleMsg(message(treatment)).getSuccess());

            // Asks for the patient's messages of this treatment as the first page (pageIndex 0) of
            // up to ten.
            JSONObject query = JSON.parseObject("{\"appCode\":\"EHOS_PATIENT\",\"userId\":\"pat-" + treatment + "\",\"appointmentId\":[\"" + treatment + "\"],"
                    + "\"businessCode\":\"im_test\",\"msgType\":\"1\",\"pageIndex\":0,\"pageSize\":10}");
            JSONArray messages = (JSONArray) ok(user.post("/user/im/msg/queryImMsg", query));
            assertEquals(1, messages.size());
            // msgContent is itself a JSON string, the text pushed by message(), so it is parsed
            // again to read "hello".
            assertEquals("hello", JSON.parseObject(messages.getJSONObject(0).getString("msgContent")).getString("text"));
            JSONObject message = messages.getJSONObject(0);

            String clientMsgId = "c" + treatment;
            // Gives the session's text message a known client id, because the recall names its
            // message by clientMsgId.
            jdbc.update("UPDATE im_message SET client_msg_id = ? WHERE session_id = (SELECT id FROM im_session WHERE business_code = 'im_test' AND treatment_id = ?)"
                    + " AND msg_type = 'TIMTextElem'", clientMsgId, treatment);
            // The recall names the sender's account, taken from the message that was read.
            ok(user.post("/user/im/msg/recallImMsg", JSON.parse("{\"busiCode\":\"im_test\",\"treatmentId\":\"" + treatment + "\",\"sdkAccount\":\"" + message.getString("sender")
                    + "\",\"clientMsgId\":\"" + clientMsgId + "\",\"msgType\":0}")));
            // After the recall the stored message has status 1.
            assertEquals(1, jdbc.queryForObject("SELECT status FROM im_message WHERE client_msg_id = ?", Integer.class, clientMsgId));
            // Only the success of the unread query is checked.
            ok(user.post("/user/im/msg/queryImNoReadMsg", JSON.parse("{\"appCode\":\"EHOS_PATIENT\",\"account\":\"" + message.getString("receiver") + "\"}")));

            JSONObject callback = new JSONObject();
            callback.put("From_Account", message.getString("sender"));
            callback.put("To_Account", message.getString("receiver"));
            // the IM service calls back without a sign-in
            JSONObject answer = JSON.parseObject(rest.postForObject("/user/im/msg/syncTencentMsg?CallbackCommand=C2C.CallbackBeforeSendMsg&SdkAppid={a}", callback, String.class, ImApplications.SDK_APP_ID));
            // An ActionStatus of "OK" lets the message go ahead.
            assertEquals("OK", answer.getString("ActionStatus"), answer.toJSONString());
        } finally {
            user.remove();
        }
    }

    /**
     * Builds a single message from the doctor to the patient of the treatment. Its JSON carries
     * the text "hello" read back in the test, and the unique id set to the treatment ties it to
     * the saved session.
     */
    private static PushSingleMsgReqVO message(String treatment) {
        AccountVO from = new AccountVO();
        from.setAppCode("EHOS_DOCTOR");
        from.setUserId("doc-" + treatment);
        AccountVO to = new AccountVO();
        to.setAppCode("EHOS_PATIENT");
        to.setUserId("pat-" + treatment);
        PushSingleMsgDataVO data = new PushSingleMsgDataVO();
        data.setActionType("user");
        data.setFromAccount(from);
        data.setToAccount(to);
        data.setMessage("{\"messageType\":\"1\",\"text\":\"hello\"}");
        PushSingleMsgReqVO req = new PushSingleMsgReqVO();
        req.setBusiCode("im_test");
        req.setUniqueId(treatment);
        req.setMsgData(List.of(data));
        return req;
    }
}
