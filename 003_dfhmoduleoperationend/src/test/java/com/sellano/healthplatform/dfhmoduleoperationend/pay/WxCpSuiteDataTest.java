/*
 * Exercises the operation end's WeChat Work suite endpoints over HTTP, signing in as the seeded
 * administrator through PayCalls for the code sign-in link. For the data callback, each test seals
 * an XML message addressed to a fresh corp with WXBizMsgCrypt under the configured callback token
 * and AES key. It pulls the Encrypt and MsgSignature values out of the sealed XML with field and
 * posts them back with the same timestamp and nonce. A copy of the same body under a wrong
 * signature must be refused.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.pay;

import static com.sellano.healthplatform.dfhmoduleoperationend.pay.PayCalls.ok;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.sellano.healthplatform.dfhmoduleframework.utils.aes.WXBizMsgCrypt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operation end's WeChat Work suite endpoints WxCpJobsTest leaves: the code sign-in link of a suite
 * (/operation/WxCpTripartiteAuth/getCodeAuthUrl) and the data callback of an authorized corp
 * (/operation/WxCpCallback/suite/receive/data), which takes a message only when it is signed with the configured token
 * and encrypted for the corp it names.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class WxCpSuiteDataTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Value("${wx.cp.callback.token}")
    private String callbackToken;

    @Value("${wx.cp.callback.encodingAesKey}")
    private String callbackAesKey;

    /**
     * A base-36 nanosecond stamp makes the corp ids and nonces differ between runs.
     */
    private final String run = Long.toString(System.nanoTime(), 36);

    @Test
    void theCodeSignInLinkCarriesTheSuitesSettings() {
        String suiteId = "local-suite";
        // ok fails the test unless the answer's success flag is true, and hands back its data as
        // the link string.
        String url = ok(PayCalls.operation(rest).get("/operation/WxCpTripartiteAuth/getCodeAuthUrl?suiteId=" + suiteId), String.class);
        assertTrue(url.contains("appid=" + suiteId + "&"), url);
        assertTrue(url.contains("&response_type=code&scope=snsapi_privateinfo&state=STATE#wechat_redirect"), url);
    }

    @Test
    void theDataCallbackTakesOnlyAMessageSignedAndEncryptedForTheCorp() throws Exception {
        String corpId = "c" + run;
        String message = "<xml><ToUserName><![CDATA[" + corpId + "]]></ToUserName><MsgType><![CDATA[event]]></MsgType>"
                + "<Event><![CDATA[change_app_admin]]></Event><CreateTime>1700000000</CreateTime></xml>";
        // The timestamp and nonce given here go into the query below, so the server checks the
        // signature against the same values.
        String sealed = new WXBizMsgCrypt(callbackToken, callbackAesKey, corpId).EncryptMsg(message, "1700000000", "n" + run);
        // The posted body keeps only the ciphertext, lifted out of the sealed reply.
        String body = "<xml><Encrypt><![CDATA[" + field(sealed, "Encrypt") + "]]></Encrypt></xml>";
        String query = "&timestamp=1700000000&nonce=n" + run + "&corpid=" + corpId;

        assertEquals("success", rest.postForObject("/operation/WxCpCallback/suite/receive/data?msg_signature="
                + field(sealed, "MsgSignature") + query, body, String.class));
        // A signature of "0" cannot match, so the answer is a JSON envelope with success false
        // rather than the plain "success".
        String forged = rest.postForObject("/operation/WxCpCallback/suite/receive/data?msg_signature=0" + query, body, String.class);
        assertFalse(JSON.parseObject(forged).getBooleanValue("success"), forged);
    }

    @Test
    void theDataCallbackTakesAnOrdinaryMessageWithoutAnEvent() throws Exception {
        String corpId = "c" + run;
        String message = "<xml><ToUserName><![CDATA[" + corpId + "]]></ToUserName><MsgType><![CDATA[text]]></MsgType>"
                + "<Content><![CDATA[你好]]></Content><CreateTime>1700000000</CreateTime></xml>";
        // This is a text message with no Event element, so the callback must accept it without an
        // event to handle.
        String sealed = new WXBizMsgCrypt(callbackToken, callbackAesKey, corpId).EncryptMsg(message, "1700000000", "t" + run);
        String body = "<xml><Encrypt><![CDATA[" + field(sealed, "Encrypt") + "]]></Encrypt></xml>";
        assertEquals("success", rest.postForObject("/operation/WxCpCallback/suite/receive/data?msg_signature="
                + field(sealed, "MsgSignature") + "&timestamp=1700000000&nonce=t" + run + "&corpid=" + corpId, body, String.class));
    }

    /**
     * Returns the text of the first element with the name, without a CDATA wrapper if one is
     * there, and fails the test when the element is absent. The lazy group stops at the first
     * closing tag, so "<Encrypt><![CDATA[abc]]></Encrypt>" gives "abc".
     */
    private static String field(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?</" + name + ">").matcher(xml);
        assertTrue(m.find(), xml);
        return m.group(1);
    }
}
