/*
 * Checks the transcoding round trip on the sales and operation ends with rows the test creates. It
 * saves a session, inserts an im_mixted_flow row that ties a fresh file id to that session, asks
 * the end to transcode the file, and expects one im_media_process row of type 1. It then posts a
 * transcode-finished event to the end's callback until the row's video_url is filled or 30 rounds
 * pass. Last, it checks the stored address and a duration of 12.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.immsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.im.ImApplications;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The VOD media jobs of the sales and operation ends (/sales/im/mediaProcess/**,
 * /operation/im/mediaProcess/**): a recorded file of a session is sent for transcoding through the VOD
 * stand-in (an im_media_process record is kept), and the ProcedureStateChanged event that VOD then
 * reports, received on the end's callback, fills the record with the transcoded file through the IM
 * queue. The queue is shared with other running programs, so the event is reported again until it is
 * seen (its handling only updates the record).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MediaCallbackTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;

    @ParameterizedTest
    @CsvSource({"sales_end,/sales/im/mediaProcess", "operation_end,/operation/im/mediaProcess"})
    void aTranscodedFileIsReportedBack(String platform, String base) throws Exception {
        // The parameter's headers serve the transcode and callback calls; the session itself is
        // always saved as the sales end.
        HttpHeaders headers = SignedIn.as(platform);
        String treatmentId = "v" + UUID.randomUUID().toString().substring(0, 8);
        JSONObject saved = JSONObject.parseObject(rest.postForObject("/sales/im/imSession/saveIMSession",
                new HttpEntity<>(ImApplications.session(treatmentId, "doc-" + treatmentId, "pat-" + treatmentId),
                        SignedIn.as("sales_end")), String.class));
        assertTrue(saved.getBooleanValue("success"), saved.toJSONString());
        // The saved session's id links the recorded-file row inserted below to this session.
        Long sessionId = jdbc.queryForObject("SELECT id FROM im_session WHERE business_code = 'im_test' AND treatment_id = ?",
                Long.class, treatmentId);
        // System.nanoTime gives a file id that is fresh for each run, so the lookups by file id
        // see only this run's rows.
        String fileId = String.valueOf(System.nanoTime());
        jdbc.update("INSERT INTO im_mixted_flow (session_id, stream_id, file_id) VALUES (?, ?, ?)", sessionId, "s" + treatmentId, fileId);

        // The transcode call is a GET with the file id in the query string; the headers travel in
        // an entity without a body.
        JSONObject transcode = JSONObject.parseObject(rest.exchange(base + "/mediaTranscode?fileId=" + fileId, HttpMethod.GET,
                new HttpEntity<>(headers), String.class).getBody());
        assertTrue(transcode.getBooleanValue("success"), transcode.toJSONString());
        // Exactly one type-1 process record must exist for the file once the transcode call
        // returns.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM im_media_process WHERE file_id = ? AND type = 1", Integer.class, fileId));

        String url = "https://vod.example/" + fileId + "/v.f20.mp4";
        JSONObject event = event(fileId, url);
        String seen = null;
        // Each round posts the event, waits half a second and reads video_url. Thirty rounds give
        // about 15 seconds at most.
        for (int i = 0; i < 30 && seen == null; i++) {
            rest.postForEntity(base + "/callbackProcessVideo", new HttpEntity<>(event, headers), String.class);
            Thread.sleep(500);
            // Only rows with video_url set are selected, so an unfilled record keeps the loop
            // going.
            List<Map<String, Object>> rows = jdbc.queryForList("SELECT video_url FROM im_media_process WHERE file_id = ? AND video_url IS NOT NULL", fileId);
            seen = rows.isEmpty() ? null : (String) rows.get(0).get("video_url");
        }
        assertEquals(url, seen);
        // The event's Duration of 12.0 is expected to be stored as the whole number 12.
        assertEquals(12L, jdbc.queryForObject("SELECT duration FROM im_media_process WHERE file_id = ?", Long.class, fileId));
    }

    /** A ProcedureStateChanged event as VOD reports a finished transcoding. */
    private static JSONObject event(String fileId, String url) {
        // Output carries the transcoded address, a size of 2048 and a duration of 12.0, the values
        // the assertions compare against.
        JSONObject output = new JSONObject();
        output.put("Url", url);
        output.put("Size", 2048L);
        output.put("Duration", 12.0f);
        JSONObject transcodeTask = new JSONObject();
        transcodeTask.put("Status", "SUCCESS");
        transcodeTask.put("Output", output);
        JSONObject result = new JSONObject();
        result.put("Type", "Transcode");
        result.put("TranscodeTask", transcodeTask);
        // The task ties the result set to the file id; status FINISH and a Transcode result with
        // status SUCCESS describe a finished job.
        JSONObject task = new JSONObject();
        task.put("TaskId", "t" + fileId);
        task.put("Status", "FINISH");
        task.put("FileId", fileId);
        task.put("MediaProcessResultSet", List.of(result));
        JSONObject event = new JSONObject();
        event.put("EventType", "ProcedureStateChanged");
        event.put("ProcedureStateChangeEvent", task);
        return event;
    }
}
