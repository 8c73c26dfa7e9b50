package com.sellano.healthplatform.dfhmoduleoperationend.outside;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The message jobs of the ends, from their HTTP endpoints, against the stand-ins (stubs' UmengHandler,
 * UniPushHandler, GoEasyHandler): /user/messageCilent/sendClientMessage and
 * /doctor/messageDoctor/sendDoctorMessage push to the receiver's last login device through UMeng and
 * UniPush and publish on GoEasy, /operation/notWriteOff/sendSaleMessage keeps the in-app message. The
 * seeded send configs only use the in-app channel, so each push test adds a config of its own type
 * with the channels '1,2,4,5' and a login record (device token) of the receiver.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OutsideMessagesTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Value("${stubs}")
    private String stubs;

    private final long unique = System.nanoTime() % 100000000L;

    @Test
    void clientMessagePushedThroughUmengUniPushAndGoEasy() {
        // UniPushService reads the text from the JSON a client message carries
        String token = pushedMessage("user_end", "/user/messageCilent/sendClientMessage", 7, "{\"message\":\"您有一条新消息\",\"messageType\":1,\"id\":7}");
        JSONArray umeng = JSONArray.parseArray(rest.getForObject(stubs + "/umeng/sent?device_token={t}", String.class, token));
        assertEquals(1, umeng.size(), umeng.toJSONString());
        assertTrue(umeng.getJSONObject(0).getString("msg_id").startsWith("uu"));
    }

    @Test
    void doctorMessagePushedThroughUmengUniPushAndGoEasy() {
        // the doctor's pushes wrap the text in the JSON themselves (MessageDoctorServiceImpl.buildPushContent)
        String token = pushedMessage("doctor_end", "/doctor/messageDoctor/sendDoctorMessage", null, "您有一条新消息");
        JSONArray umeng = JSONArray.parseArray(rest.getForObject(stubs + "/umeng/sent?device_token={t}", String.class, token));
        assertEquals(1, umeng.size(), umeng.toJSONString());
    }

    @Test
    void salesMessageKeptInApp() {
        String receiverId = String.valueOf(unique);
        try {
            MultiValueMap<String, String> form = form(14, "您有新的接待任务", receiverId);
            JSONObject answer = JSONObject.parseObject(rest.postForObject("/operation/notWriteOff/sendSaleMessage",
                    new HttpEntity<>(form, formHeaders("operation_end")), String.class));
            assertTrue(answer.getBoolean("success"), answer.toJSONString());
            assertEquals("您有新的接待任务", jdbc.queryForObject("SELECT message_content FROM message_sales WHERE receiver_id = ?", String.class, receiverId));
        } finally {
            jdbc.update("DELETE FROM message_sales WHERE receiver_id = ?", receiverId);
        }
    }

    /**
     * Sends a message of a new type (channels '1,2,4,5') to a receiver with an Android login record and
     * checks what reached UniPush and GoEasy; gives the device token for the caller's UMeng check.
     */
    private String pushedMessage(String platform, String path, Integer userType, String message) {
        int type = 1000 + (int) (unique % 100000);
        long receiverId = 900000000L + unique;
        String token = "device" + unique;
        jdbc.update("INSERT INTO message_send_config (message_type, send_node, seng_msg_type, msg_title, msg_receive_client, is_del) VALUES (?, ?, '1,2,4,5', ?, 1, 0)",
                type, "测试推送", "新消息");
        jdbc.update("INSERT INTO login_record (user_id, user_type, device_type, token, is_del) VALUES (?, ?, 'android', ?, 0)",
                receiverId, userType, token);
        try {
            JSONObject answer = JSONObject.parseObject(rest.postForObject(path,
                    new HttpEntity<>(form(type, message, String.valueOf(receiverId)), formHeaders(platform)), String.class));
            assertTrue(answer.getBoolean("success"), answer.toJSONString());

            JSONArray uni = JSONArray.parseArray(rest.getForObject(stubs + "/unipush/sent?cid={c}", String.class, token));
            assertEquals(1, uni.size(), uni.toJSONString());
            assertEquals("您有一条新消息", uni.getJSONObject(0).getJSONObject("push_message").getJSONObject("notification").getString("body"));
            JSONArray goEasy = JSONArray.parseArray(rest.getForObject(stubs + "/goeasy/sent?channel={c}", String.class, receiverId));
            assertEquals(1, goEasy.size(), goEasy.toJSONString());
            assertTrue(goEasy.getJSONObject(0).getString("content").contains("您有一条新消息"));
            return token;
        } finally {
            jdbc.update("DELETE FROM message_send_config WHERE message_type = ?", type);
            jdbc.update("DELETE FROM login_record WHERE user_id = ?", receiverId);
            jdbc.update("DELETE FROM message_client WHERE receiver_id = ?", receiverId);
            jdbc.update("DELETE FROM message_doctor WHERE receiver_id = ?", receiverId);
        }
    }

    private static MultiValueMap<String, String> form(int type, String message, String receiverId) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("type", String.valueOf(type));
        form.add("message", message);
        form.add("receiverId", receiverId);
        form.add("receiverName", "测试");
        form.add("dataId", "7");
        return form;
    }

    private static HttpHeaders formHeaders(String platform) {
        HttpHeaders headers = SignedIn.headers(platform, "{\"staffName\":\"测试\"}");
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return headers;
    }
}
