package com.sellano.healthplatform.dfhmoduleoperationend.sales;

import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.ok;
import static com.sellano.healthplatform.dfhmoduleoperationend.sales.SalesSignIn.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleoperationend.im.ImApplications;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.MD5Utils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The IM accounts behind the salesman's chats, after a session imported them (/sales/im/imSession/saveIMSession):
 * their lookup (querySdkAccountList), online status (updateOnlineStatus, batchGetStatus) and the clearing of a
 * temporary account (clearTempAccountInfo); the admission that lets the patient sign in to IM (saveBusinessApply,
 * queryUserLogin) and the health check (checkHealth); the callbacks of the IM service for a sent chat message (/sales/im/msg/c2cMsgCallback, and syncTencentMsg as the IM service calls it, without a sign-in) and a
 * live-stream recording (/sales/im/msg/mixtesFlowCallback).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SalesImAccountJobTest extends SalesSignIn.Job {

    private static final String SESSION = "/sales/im/imSession/";

    private String treatmentId;

    @BeforeEach
    void signIn() {
        treatmentId = "s" + UUID.randomUUID().toString().substring(0, 8);
    }

    @AfterEach
    void remove() {
        jdbc.update("DELETE FROM im_online_status WHERE sdk_account LIKE ?", "%" + treatmentId + "%");
        jdbc.update("DELETE FROM im_busi_data WHERE user_id LIKE ?", "%" + treatmentId + "%");
        jdbc.update("DELETE FROM im_mixted_flow WHERE stream_id = ?", "s" + treatmentId);
        jdbc.update("DELETE FROM im_message WHERE client_msg_id = ?", "c" + treatmentId);
    }

    @Test
    void importedAccountsFoundTheirStatusKeptAndATemporaryOneCleared() {
        String doctor = "doc-" + treatmentId;
        String patient = "pat-" + treatmentId;
        String temp = "pat-" + treatmentId + "_temp";
        ok(sales.post(SESSION + "saveIMSession", session(doctor, patient, temp)));

        JSONObject accounts = (JSONObject) ok(sales.post(SESSION + "querySdkAccountList", Map.of("EHOS_PATIENT", List.of(patient, temp), "EHOS_DOCTOR", List.of(doctor))));
        String patientAccount = accounts.getJSONArray("EHOS_PATIENT").getJSONObject(0).getString("sdkAccount");
        assertTrue(patientAccount.endsWith("*EHOS_PATIENT"), accounts.toJSONString());
        assertEquals(1, accounts.getJSONArray("EHOS_DOCTOR").size());

        // the patient may sign in to IM only within an admission the business synchronised
        JSONObject login = new JSONObject();
        login.put("appCode", "EHOS_PATIENT");
        login.put("userId", patient);
        assertEquals(0, ((JSONObject) ok(sales.post(SESSION + "queryUserLogin", login))).getIntValue("login"));
        JSONObject admission = new JSONObject();
        admission.put("busiCode", "im_test");
        admission.put("treatmentId", treatmentId);
        admission.put("admStartDate", LocalDate.now().minusDays(1).toString());
        admission.put("admEndDate", LocalDate.now().plusDays(2).toString());
        assertTrue(refused(sales.post(SESSION + "saveBusinessApply", admission)).contains("用户id不能为空"));
        admission.put("userId", patient);
        ok(sales.post(SESSION + "saveBusinessApply", admission));
        assertEquals(treatmentId, jdbc.queryForObject("SELECT appointment_id FROM im_busi_data WHERE user_id = ?", String.class, patient));
        assertEquals(patientAccount, ((JSONObject) ok(sales.post(SESSION + "queryUserLogin", login))).getString("sdkAccount"));
        // the health check answers the account stored under id 1, when the database holds one
        List<String> first = jdbc.queryForList("SELECT sdk_account FROM im_account WHERE id = 1", String.class);
        JSONObject health = sales.post(SESSION + "checkHealth", null);
        assertEquals(first.isEmpty() ? null : first.get(0), health.getString("data"));

        JSONObject offline = new JSONObject();
        offline.put("optPlatform", "WX_H5");
        offline.put("onlineStatus", "OFFLINE");
        assertEquals("腾讯IM账号不能为空", refused(sales.post(SESSION + "updateOnlineStatus", offline)));
        offline.put("sdkAccount", patientAccount);
        ok(sales.post(SESSION + "updateOnlineStatus", offline));
        assertEquals("OFFLINE", jdbc.queryForObject("SELECT online_status FROM im_online_status WHERE sdk_account = ?", String.class, patientAccount));
        // a mini-program going offline is remembered, and its offline message waits
        assertEquals("OFFLINE", JedisUtils.get(patientAccount + "_OFFLINE"));
        JSONObject online = new JSONObject(offline);
        online.put("onlineStatus", "ONLINE");
        ok(sales.post(SESSION + "updateOnlineStatus", online));
        assertEquals(null, JedisUtils.get(patientAccount + "_OFFLINE"));

        JSONObject status = new JSONObject();
        JSONObject which = new JSONObject();
        which.put("appCode", "EHOS_PATIENT");
        which.put("userId", List.of(patient));
        status.put("data", List.of(which));
        JSONArray statuses = (JSONArray) ok(sales.post(SESSION + "batchGetStatus", status));
        assertEquals(patientAccount, statuses.getJSONObject(0).getJSONArray("data").getJSONObject(0).getString("sdkAccount"));

        JSONObject clear = new JSONObject();
        clear.put("appCode", "EHOS_PATIENT");
        clear.put("userId", temp);
        ok(sales.post(SESSION + "clearTempAccountInfo", clear));
        accounts = (JSONObject) ok(sales.post(SESSION + "querySdkAccountList", Map.of("EHOS_PATIENT", List.of(temp))));
        assertEquals("", accounts.getJSONArray("EHOS_PATIENT").getJSONObject(0).getString("sdkAccount"));
    }

    /**
     * A text the doctor sent in a session is kept once the IM service calls back; the callback goes on by the shared
     * message queue, so it is sent again until this program's listener has taken it.
     */
    @Test
    void sentMessageKeptFromTheCallback() throws InterruptedException {
        String doctor = "doc-" + treatmentId;
        String patient = "pat-" + treatmentId;
        ok(sales.post(SESSION + "saveIMSession", session(doctor, patient, patient + "_temp")));
        JSONObject accounts = (JSONObject) ok(sales.post(SESSION + "querySdkAccountList", Map.of("EHOS_PATIENT", List.of(patient), "EHOS_DOCTOR", List.of(doctor))));
        String data = "{\"UserAction\":2000,\"businessCode\":\"im_test\",\"appointmentId\":\"" + treatmentId + "\",\"msgType\":\"TEXT\",\"msgId\":\"c" + treatmentId + "\"}";
        String message = null;
        for (int i = 0; i < 20 && message == null; i++) {
            sales.postForm("/sales/im/msg/c2cMsgCallback?fromAccount={f}&toAccount={t}&msgBody[0].msgType=TIMCustomElem&msgBody[0].msgContent[Data]={d}"
                    + "&msgBody[1].msgType=TIMTextElem&msgBody[1].msgContent[Text]={x}", accounts.getJSONArray("EHOS_DOCTOR").getJSONObject(0).getString("sdkAccount"),
                    accounts.getJSONArray("EHOS_PATIENT").getJSONObject(0).getString("sdkAccount"), data, "按时服药");
            Thread.sleep(500);
            message = jdbc.queryForList("SELECT message FROM im_message WHERE client_msg_id = ?", String.class, "c" + treatmentId).stream().findFirst().orElse(null);
        }
        assertEquals("按时服药", message);
    }

    /**
     * A text a client sent is posted by the IM service to the sales end's callback (syncTencentMsg), which it calls
     * without a sign-in, as it does after every single-chat message; the message is kept and listed in the session.
     */
    @Test
    void clientMessageFromTheImServiceKeptAndListed() throws InterruptedException {
        ok(sales.post(SESSION + "saveIMSession", session("doc-" + treatmentId, "pat-" + treatmentId, "pat-" + treatmentId + "_temp")));
        JSONObject accounts = (JSONObject) ok(sales.post(SESSION + "querySdkAccountList", Map.of("EHOS_PATIENT", List.of("pat-" + treatmentId), "EHOS_DOCTOR", List.of("doc-" + treatmentId))));
        String data = "{\"UserAction\":2000,\"businessCode\":\"im_test\",\"appointmentId\":\"" + treatmentId + "\",\"msgType\":\"TEXT\",\"msgId\":\"c" + treatmentId + "\"}";
        JSONObject callback = new JSONObject();
        callback.put("From_Account", accounts.getJSONArray("EHOS_PATIENT").getJSONObject(0).getString("sdkAccount"));
        callback.put("To_Account", accounts.getJSONArray("EHOS_DOCTOR").getJSONObject(0).getString("sdkAccount"));
        callback.put("MsgBody", List.of(Map.of("MsgType", "TIMCustomElem", "MsgContent", Map.of("Data", data)), Map.of("MsgType", "TIMTextElem", "MsgContent", Map.of("Text", "已服药"))));
        for (int i = 0; i < 20 && jdbc.queryForObject("SELECT COUNT(*) FROM im_message WHERE client_msg_id = ?", Integer.class, "c" + treatmentId) == 0; i++) {
            JSONObject answer = JSON.parseObject(rest.postForObject("/sales/im/msg/syncTencentMsg?SdkAppid={a}&CallbackCommand=C2C.CallbackAfterSendMsg", callback, String.class, ImApplications.SDK_APP_ID));
            assertEquals("OK", answer.getString("ActionStatus"), answer.toJSONString());
            Thread.sleep(500);
        }
        JSONObject query = JSON.parseObject("{\"appCode\":\"EHOS_DOCTOR\",\"userId\":\"doc-" + treatmentId + "\",\"appointmentId\":[\"" + treatmentId + "\"],"
                + "\"businessCode\":\"im_test\",\"msgType\":\"1\",\"pageIndex\":0,\"pageSize\":10}");
        JSONArray messages = (JSONArray) ok(sales.post("/sales/im/msg/queryImMsg", query));
        assertTrue(messages.getJSONObject(0).getString("msgContent").contains("已服药"), messages.toJSONString());
    }

    /**
     * The recording of a stream the IM service mixed is reported back through the sales end and reaches the stream's
     * record by the message queue; the queue is shared with other running programs, so the report is sent again until
     * this program's listener has taken it.
     */
    @Test
    void recordingOfAStreamWrittenBack() throws InterruptedException {
        String stream = "s" + treatmentId;
        jdbc.update("INSERT INTO im_mixted_flow (session_id, stream_id) VALUES (?, ?)", -1, stream);
        long t = System.currentTimeMillis() / 1000 + 60;
        List<String> keys = jdbc.queryForList("SELECT api_key FROM im_live_application WHERE is_del = 0 ORDER BY id", String.class);
        JSONObject recorded = new JSONObject();
        recorded.put("event_type", 100);
        recorded.put("stream_id", stream);
        recorded.put("file_id", "f" + treatmentId);
        recorded.put("t", t);
        recorded.put("sign", MD5Utils.string2MD5(keys.get(0) + t));
        String fileId = null;
        for (int i = 0; i < 20 && fileId == null; i++) {
            assertEquals(0, sales.post("/sales/im/msg/mixtesFlowCallback", recorded).getIntValue("code"));
            Thread.sleep(500);
            fileId = jdbc.queryForObject("SELECT file_id FROM im_mixted_flow WHERE stream_id = ?", String.class, stream);
        }
        assertEquals("f" + treatmentId, fileId);
    }

    /** ImApplications' session of the doctor and the patient with a third, temporary member; each gets a stream id. */
    private JSONObject session(String doctor, String patient, String temp) {
        JSONObject req = ImApplications.session(treatmentId, doctor, patient);
        JSONObject tempMember = new JSONObject();
        tempMember.put("appCode", "EHOS_PATIENT");
        tempMember.put("userId", temp);
        tempMember.put("patientId", 3L);
        List<Object> members = new ArrayList<>((List<?>) req.get("memberList"));
        members.add(tempMember);
        req.put("memberList", members);
        return req;
    }
}
