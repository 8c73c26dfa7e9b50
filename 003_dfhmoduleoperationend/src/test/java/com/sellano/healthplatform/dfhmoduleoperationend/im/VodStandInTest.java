/*
 * Checks the VOD service that the program's media processing calls, using a VodClient built from
 * the endpoint in ProjProperties over plain HTTP. A local HttpServer on a free port queues each
 * posted event body. The client registers that server's URL as the push notification address,
 * submits an edit task and then a transcode of the edit's output, and the test waits on the queue
 * for each completion event. The edit's output file id links the two steps, so the process request
 * can only be built after the first event arrives.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.im;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleservice.config.im.ProjProperties;
import com.sun.net.httpserver.HttpServer;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.vod.v20180717.VodClient;
import com.tencentcloudapi.vod.v20180717.models.EditMediaOutputConfig;
import com.tencentcloudapi.vod.v20180717.models.EditMediaRequest;
import com.tencentcloudapi.vod.v20180717.models.EditMediaStreamInfo;
import com.tencentcloudapi.vod.v20180717.models.MediaProcessTaskInput;
import com.tencentcloudapi.vod.v20180717.models.ModifyEventConfigRequest;
import com.tencentcloudapi.vod.v20180717.models.ProcedureTask;
import com.tencentcloudapi.vod.v20180717.models.ProcessMediaRequest;
import com.tencentcloudapi.vod.v20180717.models.TranscodeTaskInput;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The VOD stand-in, reached as MediaProcessServiceImpl reaches it (VodClient on the endpoint setting
 * projprops.tx-sdk-http-profile, over http): an EditMedia and a ProcessMedia task are accepted and
 * reported done by EditMediaComplete and ProcedureStateChanged events to the event-notification URL.
 * The events are received here, by a receiver of the test's own (MediaCallbackTest follows them into
 * the program's /sales/im/mediaProcess/callbackProcessVideo).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class VodStandInTest {

    @Autowired
    private ProjProperties properties;

    @Test
    void tasksAreReportedByEvents() throws Exception {
        // Events arrive on the server's handler threads, so a thread-safe blocking queue hands
        // them to the test thread.
        BlockingQueue<JSONObject> events = new LinkedBlockingQueue<>();
        // Port 0 lets the system choose a free port. The actual port is read back when the
        // notification URL is built.
        HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        receiver.createContext("/events", ex -> {
            events.add(JSONObject.parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            // A length of -1 sends the 200 with no body, and closing the exchange ends the
            // response.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        receiver.start();
        // The finally block stops the receiver even when an assertion fails, so the port is
        // released for later tests.
        try {
            HttpProfile httpProfile = new HttpProfile();
            httpProfile.setEndpoint(properties.getTxSdkHttpProfile());
            httpProfile.setProtocol(HttpProfile.REQ_HTTP);
            ClientProfile clientProfile = new ClientProfile();
            clientProfile.setHttpProfile(httpProfile);
            VodClient client = new VodClient(new Credential("local-vod-id", "local-vod-key"), "", clientProfile);

            // A request signed with another key is refused.
            VodClient wrongKey = new VodClient(new Credential("local-vod-id", "another-key"), "", clientProfile);
            // An empty request is enough here, because the expected error is a signature failure.
            TencentCloudSDKException refused = assertThrows(TencentCloudSDKException.class,
                    () -> wrongKey.ModifyEventConfig(new ModifyEventConfigRequest()));
            assertEquals("AuthFailure.SignatureFailure", refused.getErrorCode());

            ModifyEventConfigRequest config = new ModifyEventConfigRequest();
            config.setMode("PUSH");
            // The address must be registered before the tasks are submitted, so that their events
            // reach this receiver and not an address set earlier.
            config.setNotificationUrl("http://127.0.0.1:" + receiver.getAddress().getPort() + "/events");
            client.ModifyEventConfig(config);

            EditMediaStreamInfo stream = new EditMediaStreamInfo();
            stream.setStreamId("stream-1");
            // From start to end the stream spans one minute thirty seconds, which matches the
            // 90-second output duration asserted at the end.
            stream.setStartTime("2026-06-01T10:00:00+08:00");
            stream.setEndTime("2026-06-01T10:01:30+08:00");
            EditMediaRequest edit = new EditMediaRequest();
            edit.setInputType("Stream");
            edit.setStreamInfos(new EditMediaStreamInfo[]{stream});
            // The session context is sent back in the completion event and asserted there.
            edit.setSessionContext("im_test_123");
            EditMediaOutputConfig output = new EditMediaOutputConfig();
            output.setType("mp4");
            output.setMediaName("consult");
            edit.setOutputConfig(output);
            String editTask = client.EditMedia(edit).getTaskId();

            JSONObject edited = next(events, "EditMediaComplete");
            assertNotNull(edited, "EditMediaComplete event");
            assertEquals("EditMediaComplete", edited.getString("EventType"));
            JSONObject editEvent = edited.getJSONObject("EditMediaCompleteEvent");
            // The task id returned by EditMedia ties the event to this task rather than to another
            // one.
            assertEquals(editTask, editEvent.getString("TaskId"));
            assertEquals("FINISH", editEvent.getString("Status"));
            assertEquals("im_test_123", editEvent.getString("SessionContext"));
            // This output file id is the input of the ProcessMedia step below.
            String fileId = editEvent.getJSONObject("Output").getString("FileId");

            TranscodeTaskInput transcode = new TranscodeTaskInput();
            transcode.setDefinition(20L);
            MediaProcessTaskInput task = new MediaProcessTaskInput();
            task.setTranscodeTaskSet(new TranscodeTaskInput[]{transcode});
            ProcessMediaRequest process = new ProcessMediaRequest();
            process.setFileId(fileId);
            process.setMediaProcessTask(task);
            // The response is not used; the result is read from the event.
            client.ProcessMedia(process);

            JSONObject processed = next(events, "ProcedureStateChanged");
            assertNotNull(processed, "ProcedureStateChanged event");
            assertEquals("ProcedureStateChanged", processed.getString("EventType"));
            // Read as MediaProcessServiceImpl.procedureStateChanged reads it.
            ProcedureTask procedure = JSONObject.parseObject(
                    JSONObject.toJSONString(processed.getJSONObject("ProcedureStateChangeEvent")), ProcedureTask.class);
            assertEquals(fileId, procedure.getFileId());
            assertEquals("FINISH", procedure.getStatus());
            // Only the first result is read, since one transcode task was submitted.
            assertEquals("SUCCESS", procedure.getMediaProcessResultSet()[0].getTranscodeTask().getStatus());
            assertEquals(90L, procedure.getMediaProcessResultSet()[0].getTranscodeTask().getOutput().getDuration().longValue());
        } finally {
            // A delay of 0 stops the receiver at once, without waiting for exchanges still in
            // progress.
            receiver.stop(0);
        }
    }

    /**
     * The next event of the type; the stand-in's notification address is one for all, so a late event of an earlier
     * test's task may come first and is passed over.
     */
    private static JSONObject next(BlockingQueue<JSONObject> events, String type) throws InterruptedException {
        // One 10-second deadline covers the whole search. The first poll waits up to 10 seconds
        // and each later poll waits only for the time left, so events of other types cannot make
        // the wait longer.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        for (JSONObject event = events.poll(10, TimeUnit.SECONDS); event != null; event = events.poll(end - System.nanoTime(), TimeUnit.NANOSECONDS)) {
            // Events of other types are removed from the queue and dropped.
            if (type.equals(event.getString("EventType"))) {
                return event;
            }
        }
        // Returns null on timeout, and the callers assert non-null with a message naming the
        // event.
        return null;
    }
}
