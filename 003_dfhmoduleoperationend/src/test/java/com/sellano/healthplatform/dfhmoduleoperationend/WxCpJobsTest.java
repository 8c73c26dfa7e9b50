/*
 * Drives the WeChat Work endpoints of the running app through TestRestTemplate and checks both the
 * JSON answers and the database. Members are registered with the stub service by posting to stubs
 * + /wxcp/stub/member, and staff rows are seeded with JdbcTemplate. Each suite test first calls
 * ticket, which encrypts a suite_ticket notice with WXBizMsgCrypt and posts it to the callback, so
 * the suite holds a ticket before sign-in or authorization is tried. The run suffix keeps user
 * ids, corp ids, tickets and nonces apart between runs. forgetCachedTokens clears the Redis token
 * keys before every test.
 */
package com.sellano.healthplatform.dfhmoduleoperationend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.redis.utils.JedisUtils;
import com.sellano.healthplatform.dfhmoduleframework.utils.aes.WXBizMsgCrypt;
import com.sellano.healthplatform.dfhmoduleframework.wx.WxCpConfig;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The WeChat Work jobs from their HTTP endpoints, against the WeChat Work stand-in (stubs/, WxCpHandler) at the
 * setting "stubs": sales sign-in (/sales/wxCp/*), the operation end's suite authorization
 * (/operation/WxCpTripartiteAuth/*) and the suite-ticket callback (/operation/WxCpCallback/*).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class WxCpJobsTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Value("${stubs}")
    private String stubs;

    @Value("${wx.cp.callback.token}")
    private String callbackToken;

    @Value("${wx.cp.callback.encodingAesKey}")
    private String callbackAesKey;

    @Value("${wx.cp.callback.corpId}")
    private String callbackCorpId;

    /** The suite the schema seeds. */
    private static final String SUITE = "local-suite";

    @Value("${wx.cp.configs.agentId}")
    private String agentId;

    /**
     * The first ten hex characters of a dashless UUID, e.g. "3f2a9c0b1d". JUnit makes a new
     * instance for each test here, so each test gets its own value.
     */
    private final String run = UUID.randomUUID().toString().replace("-", "").substring(0, 10);

    @BeforeEach
    void forgetCachedTokens() {
        // Tokens cached by an earlier run may come from another start of the stand-in.
        JedisUtils.del("wx:cp:zj:" + WxCpConfig.cpAgentId);
        JedisUtils.del("wx:cp:jsapiticket:");
        // The suite's cached key is named after SUITE, the same suite id that ticket() sends in
        // its notices.
        JedisUtils.del("wx:cp:isv:" + SUITE);
    }

    @Test
    void salesSignInOfTheAgentByCodeAndTicket() {
        // The code sent to the sign-in endpoints is the user id itself, and the test expects that
        // member's id to come back.
        String userId = "u" + run;
        // The staff row starts with no corp or user id; the sign-in is expected to fill in
        // wx_cp_user_id, as the last assertion checks.
        long phone = newStaff(null, null);
        addMember("stub-corp", userId, phone);

        JSONObject info = get("/sales/wxCp/zjWxCpGetUserInfo?code=" + userId).getJSONObject("data");
        assertEquals(userId, info.getString("userId"));
        assertFalse(info.getString("jsapiTicket").isEmpty());
        assertFalse(get("/sales/wxCp/zjGetJsApi").getString("data").isEmpty());

        // The user_ticket from the first answer is traded for the member's details, and the data
        // must be the phone given to addMember.
        JSONObject detail = get("/sales/wxCp/zjWxCpGetUserDetail?userTicket=" + info.getString("user_ticket"));
        assertEquals(String.valueOf(phone), detail.getString("data"));
        assertEquals(userId, jdbc.queryForObject("SELECT wx_cp_user_id FROM staff WHERE phone = ?", String.class, phone));
    }

    @Test
    void salesSignInThroughTheSuite() throws Exception {
        // The ticket is delivered first so the suite-based endpoints have a ticket to work with.
        String suiteId = ticket(SUITE);
        String corpId = "c" + run;
        String userId = "u" + run;
        // Unlike the agent sign-in, this staff row already carries the corp id and user id it is
        // matched by.
        long phone = newStaff(corpId, userId);
        addMember(corpId, userId, phone);

        JSONObject info = get("/sales/wxCp/wxCpGetUserInfo?suiteId=" + suiteId + "&code=" + userId).getJSONObject("data");
        assertEquals(userId, info.getString("userId"));
        assertFalse(get("/sales/wxCp/getJsApi?suiteId=" + suiteId).getString("data").isEmpty());
        assertTrue(get("/sales/wxCp/getCodeAuthUrl?suiteId=" + suiteId).getString("data").contains("appid=" + suiteId));

        JSONObject detail = get("/sales/wxCp/wxCpGetUserDetail?suiteId=" + suiteId + "&userTicket=" + info.getString("user_ticket"));
        assertEquals(String.valueOf(phone), detail.getString("data"));
    }

    @Test
    void operationAuthorizesACorpForTheSuite() throws Exception {
        String suiteId = ticket(SUITE);
        HttpEntity<Void> signedIn = new HttpEntity<>(SignedIn.as("operation_end"));
        String corpId = "corp" + run;

        JSONObject authUrl = exchange("/operation/WxCpTripartiteAuth/getAuthUrl?suiteId=" + suiteId, signedIn);
        // The pre-auth code must be one or more word characters and must be followed by further
        // query parameters.
        assertTrue(authUrl.getString("data").matches(".*suite_id=" + suiteId + "&pre_auth_code=\\w+&.*"), authUrl.toJSONString());

        // The corp id serves as the auth code; the stored permanent code is expected to be that
        // code prefixed with "permanent-".
        assertTrue(exchange("/operation/WxCpTripartiteAuth/getPermanentCode?suiteId=" + suiteId + "&authCode=" + corpId, signedIn).getBoolean("success"));
        assertEquals("permanent-" + corpId, jdbc.queryForObject(
                "SELECT auth_permanent_code FROM wx_cp_tripartite_auth WHERE auth_corp_id = ?", String.class, corpId));

        // The page is filtered by name with the corp id, so the new authorization must show up
        // among the records.
        JSONObject page = exchange("/operation/WxCpTripartiteAuth/findWxCpTripartiteAuth?name=" + corpId + "&pageIndex=1&pageSize=10", signedIn);
        assertTrue(page.getBoolean("success"), page.toJSONString());
        assertTrue(page.getJSONObject("data").getJSONArray("records").toJSONString().contains(corpId), page.toJSONString());
    }

    @Test
    void theSuiteTicketCallbackStoresTheTicket() throws Exception {
        ticket(SUITE);
        // The ticket text built in ticket() must now be stored against the suite id.
        assertEquals("t" + run, jdbc.queryForObject("SELECT suite_ticket FROM wx_cp_tripartite WHERE suite_id = ?", String.class, SUITE));
    }

    /** The suite's ticket, as WeChat Work sends it to the suite-ticket callback; answers the suite id. */
    private String ticket(String suiteId) throws Exception {
        String ticket = "t" + run;
        // A plain suite_ticket notice in the XML shape of the callback; the ticket carries run so
        // each run's value is new.
        String message = "<xml><SuiteId><![CDATA[" + suiteId + "]]></SuiteId><InfoType><![CDATA[suite_ticket]]></InfoType>"
                + "<TimeStamp>1700000000</TimeStamp><SuiteTicket><![CDATA[" + ticket + "]]></SuiteTicket></xml>";
        // Encrypted and signed as WeChat Work does, with the configured token and key.
        JSONObject notice = xmlFields(new WXBizMsgCrypt(callbackToken, callbackAesKey, callbackCorpId).EncryptMsg(message, "1700000000", "n" + run));
        // The signature is computed over the token, timestamp, nonce and ciphertext, so the query
        // must repeat the same timestamp and nonce given to EncryptMsg.
        String url = "/operation/WxCpCallback/suite/receive?msg_signature=" + notice.getString("MsgSignature")
                + "&timestamp=1700000000&nonce=n" + run;

        // Only the Encrypt field is posted, wrapped in its own xml element; the callback must
        // answer the literal "success".
        assertEquals("success", rest.postForObject(url, "<xml><Encrypt><![CDATA[" + notice.getString("Encrypt") + "]]></Encrypt></xml>", String.class));
        return suiteId;
    }

    @Test
    void operationFindsAMemberByPhoneAndSendsHimAMessage() {
        String userId = "u" + run;
        // A phone from 19000000000 up to 19099999999. No staff row is made, so the lookup can only
        // find it through the member added to the stub service.
        long phone = 19000000000L + ThreadLocalRandom.current().nextLong(100000000L);
        addMember("stub-corp", userId, phone);
        HttpEntity<Void> signedIn = new HttpEntity<>(SignedIn.as("operation_end"));

        JSONObject found = JSONObject.parseObject(rest.exchange("/operation/crm/customer/getUserid?phone=" + phone,
                HttpMethod.POST, signedIn, String.class).getBody());
        assertEquals(userId, found.getString("data"), found.toJSONString());
        JSONObject sent = JSONObject.parseObject(rest.exchange("/operation/crm/customer/sendEnterpriseWeChatApplicationMessages?userId=" + userId,
                HttpMethod.POST, signedIn, String.class).getBody());
        assertTrue(sent.getBoolean("success"), sent.toJSONString());
        // The stub service keeps what it was sent for each touser; the first message must carry
        // the configured agent id.
        JSONArray received = JSONArray.parseArray(rest.getForObject(stubs + "/wxcp/stub/sent?touser=" + userId, String.class));
        assertEquals(agentId, received.getJSONObject(0).getString("agentid"), received.toJSONString());
    }

    private JSONObject get(String path) {
        return JSONObject.parseObject(rest.getForObject(path, String.class));
    }

    private JSONObject exchange(String path, HttpEntity<Void> signedIn) {
        // Unlike get, this sends the signed-in headers the operation endpoints need.
        return JSONObject.parseObject(rest.exchange(path, HttpMethod.GET, signedIn, String.class).getBody());
    }

    /**
     * The phone is random in the same range as above. Either id may be null for a row that sign-in
     * is meant to complete.
     */
    private long newStaff(String isvCorpId, String wxCpUserId) {
        long phone = 19000000000L + ThreadLocalRandom.current().nextLong(100000000L);
        jdbc.update("INSERT INTO staff (phone, wx_cp_isv_corp_id, wx_cp_user_id, is_del) VALUES (?, ?, ?, 0)", phone, isvCorpId, wxCpUserId);
        return phone;
    }

    private void addMember(String corpId, String userId, long phone) {
        JSONObject member = new JSONObject().fluentPut("corpid", corpId).fluentPut("userid", userId)
                .fluentPut("mobile", String.valueOf(phone)).fluentPut("name", "测试");
        // The stub service answers errcode 0 when it accepts the member.
        assertEquals(0, JSONObject.parseObject(rest.postForObject(stubs + "/wxcp/stub/member", member.toJSONString(), String.class)).getIntValue("errcode"));
    }

    private static JSONObject xmlFields(String xml) {
        JSONObject fields = new JSONObject();
        // Matches leaf elements only: the lookahead skips the xml root, \1 requires the matching
        // closing tag, an optional CDATA wrapper is dropped, and the lazy group stops at the first
        // close. For example, "<Encrypt><![CDATA[abc]]></Encrypt>" gives Encrypt → abc. A repeated
        // tag name keeps its last value.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<(?!xml>)(\\w+)>(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?</\\1>").matcher(xml);
        while (m.find()) {
            fields.put(m.group(1), m.group(2));
        }
        return fields;
    }
}
