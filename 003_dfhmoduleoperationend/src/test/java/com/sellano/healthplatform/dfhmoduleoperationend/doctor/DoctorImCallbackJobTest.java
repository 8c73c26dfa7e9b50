/*
 * Drives the doctor end's IM callback endpoints over HTTP on a random port and checks what they
 * cause. The state-change and C2C callbacks are posted without a sign-in and read back from a
 * throwaway queue bound to the IM topic. The recording callback is checked through the
 * im_mix_video_info row it updates. Each test creates a doctor with a phone number derived from
 * System.nanoTime and uses that number to name its queue, room and task. A finally block removes
 * everything, so a failed assertion still cleans up.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.doctor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The IM callbacks of a consultation on the doctor end: /doctor/onlineConsultationOrder/syncTencentMsg (as the IM
 * cloud calls it, the command in the query) and syncDevTencentMsg (the same callback forwarded as raw text) hand the
 * callback on to the IM topic under the command's routing key; syncDevMix (a forwarded recording callback) completes
 * the room's recording. The test listens on a queue of its own bound to the topic, so other consumers of the shared
 * broker don't take its messages.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DoctorImCallbackJobTest {

    /**
     * Base path shared by the three callback endpoints; each call appends the endpoint name and
     * any query string.
     */
    private static final String ORDER = "/doctor/onlineConsultationOrder/";

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private AmqpAdmin amqpAdmin;

    @Test
    void callbacksForwardedToTheImTopic() {
        // The nanoTime remainder varies the number on each run, and the same value names the
        // doctor's accounts and the queue, so parallel runs on a shared broker seldom collide.
        long phone = 13100000000L + System.nanoTime() % 100000000L;
        long staffId = DoctorSignIn.createDoctor(rest, jdbc, phone);
        // Declares a non-durable, non-exclusive, non-auto-delete queue; declareQueue returns the
        // name the broker used, which the bindings, the receives and the delete all rely on.
        String queue = amqpAdmin.declareQueue(new Queue("doctor-im-callback-" + phone, false, false, false));
        try {
            // Binds only the two routing keys the callbacks are expected to publish under; a
            // message sent under any other key never reaches this queue, and the receive below
            // then times out.
            for (String key : new String[] {"im.msg.changestate", "im.msg.c2c.msg"}) {
                amqpAdmin.declareBinding(new Binding(queue, Binding.DestinationType.QUEUE, "ehos-im-topic", key, null));
            }
            // the IM service calls back without a sign-in
            HttpHeaders service = new HttpHeaders();
            service.setContentType(MediaType.APPLICATION_JSON);
            JSONObject state = new JSONObject();
            state.put("From_Account", "s" + phone);
            // Here the command and app id travel in the query string, and the body carries only
            // the account.
            JSONObject answer = post(ORDER + "syncTencentMsg?CallbackCommand=State.StateChange&SdkAppid=1400000000", state.toJSONString(), service);
            assertEquals("OK", answer.getString("ActionStatus"), answer.toJSONString());
            JSONObject c2c = new JSONObject();
            c2c.put("CallbackCommand", "C2C.CallbackAfterSendMsg");
            c2c.put("From_Account", "c" + phone);
            c2c.put("To_Account", "p" + phone);
            // syncDevTencentMsg reads the command from the body instead, so one queue covers both
            // routes.
            assertEquals("OK", post(ORDER + "syncDevTencentMsg", c2c.toJSONString(), service).getString("ActionStatus"));

            // Messages are taken in posting order, the state change first; each receive waits up
            // to 5000 ms and returns null on timeout, which assertNotNull turns into a failure.
            Message changed = rabbitTemplate.receive(queue, 5000);
            assertNotNull(changed);
            assertEquals("im.msg.changestate", changed.getMessageProperties().getReceivedRoutingKey());
            JSONObject forwarded = JSONObject.parseObject(new String(changed.getBody(), StandardCharsets.UTF_8));
            // The forwarded body uses camel-case keys (callbackCommand, fromAccount) rather than
            // the callback's capitalized field names, so the fields are mapped before publishing.
            assertEquals("State.StateChange", forwarded.getString("callbackCommand"));
            assertEquals("s" + phone, forwarded.getString("fromAccount"));
            Message sent = rabbitTemplate.receive(queue, 5000);
            assertNotNull(sent);
            assertEquals("im.msg.c2c.msg", sent.getMessageProperties().getReceivedRoutingKey());
            JSONObject message = JSONObject.parseObject(new String(sent.getBody(), StandardCharsets.UTF_8));
            // Joins both accounts into one string, so a single assertion shows both values when
            // either one is wrong.
            assertEquals("c" + phone + ">p" + phone, message.getString("fromAccount") + ">" + message.getString("toAccount"));
        } finally {
            // Deleting the queue also drops its bindings; it runs before the doctor removal, so
            // the queue is gone even if that removal throws.
            amqpAdmin.deleteQueue(queue);
            DoctorSignIn.removeDoctor(jdbc, staffId);
        }
    }

    @Test
    void forwardedRecordingCallbackCompletesTheRecording() {
        long phone = 13100000000L + System.nanoTime() % 100000000L;
        long staffId = DoctorSignIn.createDoctor(rest, jdbc, phone);
        String task = "task" + phone;
        // Seeds a status-1 recording whose room id is the phone number; its task id is the key for
        // every later query and for the clean-up.
        jdbc.update("INSERT INTO im_mix_video_info (room_id, task_id, status, create_time, update_time, is_del) VALUES (?, ?, 1, NOW(), NOW(), 0)",
                String.valueOf(phone), task);
        try {
            HttpHeaders service = new HttpHeaders();
            service.setContentType(MediaType.APPLICATION_JSON);
            // an event the recording doesn't know is left alone
            JSONObject other = new JSONObject();
            // An event type other than 311, so call_back_info must still be null afterwards.
            other.put("EventType", "999");
            rest.postForObject(ORDER + "syncDevMix", new HttpEntity<>(other.toJSONString(), service), String.class);
            assertNull(jdbc.queryForObject("SELECT call_back_info FROM im_mix_video_info WHERE task_id = ?", String.class, task));

            JSONObject vod = new JSONObject();
            vod.put("FileId", "f" + phone);
            vod.put("VideoUrl", "https://vod.example/" + phone + ".mp4");
            // Start and end are 90000 ms apart, and the assertion below expects video_duration to
            // be stored as the string "90", that is, whole seconds.
            vod.put("StartTimeStamp", 1700000000000L);
            vod.put("EndTimeStamp", 1700000090000L);
            JSONObject info = new JSONObject();
            info.put("TaskId", task);
            info.put("RoomId", String.valueOf(phone));
            // The file details sit two levels below EventInfo, under Payload and then a nested vod
            // object.
            info.put("Payload", new JSONObject(Map.of("TencentVod", vod)));
            JSONObject uploaded = new JSONObject();
            uploaded.put("EventType", "311");
            uploaded.put("EventInfo", info);
            rest.postForObject(ORDER + "syncDevMix", new HttpEntity<>(uploaded.toJSONString(), service), String.class);
            Map<String, Object> video = jdbc.queryForMap("SELECT file_id, video_url, video_duration, call_back_info FROM im_mix_video_info WHERE task_id = ?", task);
            assertEquals("f" + phone, video.get("file_id"));
            assertEquals("https://vod.example/" + phone + ".mp4", video.get("video_url"));
            assertEquals("90", video.get("video_duration"));
            // call_back_info holds the whole posted callback as JSON, so reading EventInfo.TaskId
            // from it gives back the task.
            assertEquals(task, JSONObject.parseObject((String) video.get("call_back_info")).getJSONObject("EventInfo").getString("TaskId"));
        } finally {
            jdbc.update("DELETE FROM im_mix_video_info WHERE task_id = ?", task);
            DoctorSignIn.removeDoctor(jdbc, staffId);
        }
    }

    /**
     * Reads the answer as text and parses it with fastjson, so the callers can read ActionStatus
     * from it.
     */
    private JSONObject post(String path, String body, HttpHeaders headers) {
        return JSONObject.parseObject(rest.postForObject(path, new HttpEntity<>(body, headers), String.class));
    }
}
