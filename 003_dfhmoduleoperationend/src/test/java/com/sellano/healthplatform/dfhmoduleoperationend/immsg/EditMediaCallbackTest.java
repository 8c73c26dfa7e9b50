/*
 * Checks that an edit-complete event posted to each end's video callback reaches the push target
 * configured in im_busi_push_config. An in-process HTTP server on a free local port puts every
 * request body it receives into a queue and answers success. The test registers that server under
 * a random business code, then posts the event again and again until a body arrives or 30 attempts
 * pass. It finally checks the business code, treatment id and file id read from the pushed body.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.immsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The EditMediaComplete event of VOD (as its stand-in reports it, under "EditMediaCompleteEvent"),
 * received on the sales and operation ends' callbacks, is pushed through the IM queue to the business
 * configured for media_edit (a receiver of this test). The queue is shared with other running programs,
 * so the event is reported again until it arrives.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EditMediaCallbackTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @ParameterizedTest
    @CsvSource({"sales_end,/sales/im/mediaProcess", "operation_end,/operation/im/mediaProcess"})
    void anEditedFileIsPushedToTheBusiness(String platform, String base) throws Exception {
        BlockingQueue<String> pushed = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // push configuration is written.
        HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        receiver.createContext("/edited", ex -> {
            // A thread-safe queue is used because the handler runs on the server's threads while
            // the test polls from its own.
            pushed.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] ok = "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, ok.length);
            ex.getResponseBody().write(ok);
            ex.close();
        });
        receiver.start();
        try {
            String busiCode = "ed" + UUID.randomUUID().toString().substring(0, 8);
            // The random business code makes this row the only target for this run's event. The
            // domain carries the port chosen above, and the uri matches the handler's context
            // path.
            jdbc.update("INSERT INTO im_busi_push_config (push_type, busi_code, status, domain, uri) VALUES ('media_edit', ?, 0, ?, '/edited')",
                    busiCode, "http://127.0.0.1:" + receiver.getAddress().getPort());
            String fileId = String.valueOf(System.nanoTime());
            // The session context is the business code, an underscore and 't1'; the assertions
            // expect it split back into busiCode and treatmentId 't1'.
            JSONObject event = event(busiCode + "_t1", fileId);
            String body = null;
            // Each round posts the event and then waits up to half a second for a pushed body.
            // Thirty rounds give about 15 seconds at most, and the loop stops at the first body.
            for (int i = 0; i < 30 && body == null; i++) {
                rest.postForEntity(base + "/callbackProcessVideo", new HttpEntity<>(event, SignedIn.as(platform)), String.class);
                body = pushed.poll(500, TimeUnit.MILLISECONDS);
            }
            assertNotNull(body, "edit result pushed to the business");
            JSONObject result = JSONObject.parseObject(body);
            assertEquals(busiCode, result.getString("busiCode"), body);
            assertEquals("t1", result.getString("treatmentId"), body);
            assertEquals(fileId, result.getString("fileId"), body);
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            receiver.stop(0);
        }
    }

    /**
     * The task under EditMediaCompleteEvent carries status FINISH, error code 0, the session
     * context, and an Output with the file's id, type and address.
     */
    private static JSONObject event(String sessionContext, String fileId) {
        JSONObject output = new JSONObject();
        output.put("FileType", "mp4");
        output.put("FileUrl", "https://vod.example/" + fileId + ".mp4");
        output.put("FileId", fileId);
        JSONObject task = new JSONObject();
        task.put("TaskId", "e" + fileId);
        task.put("Status", "FINISH");
        task.put("ErrCode", 0);
        task.put("Output", output);
        task.put("SessionContext", sessionContext);
        JSONObject event = new JSONObject();
        event.put("EventType", "EditMediaComplete");
        event.put("EditMediaCompleteEvent", task);
        return event;
    }
}
