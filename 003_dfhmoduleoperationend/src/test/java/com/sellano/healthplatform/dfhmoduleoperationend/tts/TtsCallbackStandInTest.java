/*
 * Sends a text-to-speech task with WxTtsUtil, using the configured endpoint and keys and a
 * callback URL on this test's server. It saves a TtsRecordEntity holding the returned task id and
 * polls that record until the callback has filled in its audio URL. The URL must end with the task
 * id plus ".wav". The bytes downloaded from it must begin with the RIFF header of a WAV file.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.tts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellano.healthplatform.dfhmoduleservice.bo.tts.TtsSendMsgBO;
import com.sellano.healthplatform.dfhmoduleservice.config.tts.WxTtsConfig;
import com.sellano.healthplatform.dfhmoduleservice.dao.tts.TtsRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.tts.TtsRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.utils.tts.WxTtsUtil;
import com.tencentcloudapi.tts.v20190823.models.CreateTtsTaskResponse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;

/**
 * A TTS task sent with WxTtsUtil (the endpoint and keys from the settings) is accepted by the TTS
 * stand-in, which then reports it done to the program's /notify/tts/v1/callback; the callback sets
 * the record's audio URL.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TtsCallbackStandInTest {

    /**
     * The server runs on a random port, so the callback URL is built from this injected value.
     */
    @LocalServerPort
    private int port;
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private WxTtsConfig config;
    @Autowired
    private TtsRecordRepository records;

    @Test
    void aTaskIsCompletedThroughTheCallback() throws InterruptedException {
        TtsSendMsgBO bo = new TtsSendMsgBO();
        bo.setSecretId(config.getSecretId());
        bo.setSecretKey(config.getSecretKey());
        bo.setEndpoint(config.getEndpoint());
        bo.setText("每天步行三十分钟");
        bo.setCallbackUrl("http://127.0.0.1:" + port + "/notify/tts/v1/callback");
        CreateTtsTaskResponse response = WxTtsUtil.requestTts(bo);
        assertNotNull(response, "the task is accepted");
        // The task id is the link between the TTS task and the record the callback is expected to
        // update.
        String taskId = response.getData().getTaskId();

        TtsRecordEntity record = new TtsRecordEntity();
        record.setContentId(1);
        record.setTaskId(taskId);
        record.setCreateTime(new Date());
        record.setIsDel(0);
        // Content id 1 and is_del 0 fill the record's other columns; the URL field starts empty
        // and is set only by the callback.
        records.save(record);

        String url = null;
        // Polls every 100 ms for at most 100 tries, roughly ten seconds, and stops as soon as a
        // URL appears.
        for (int i = 0; i < 100 && url == null; i++) {
            Thread.sleep(100);
            url = records.getById(record.getId()).getTtsUrl();
        }
        assertNotNull(url, "the callback set the audio URL");
        assertTrue(url.endsWith(taskId + ".wav"), url);
        byte[] audio = rest.getForObject(url, byte[].class);
        // Arrays.copyOf pads a reply shorter than four bytes with zeros, so a too-short file fails
        // this comparison instead of throwing.
        assertArrayEquals("RIFF".getBytes(StandardCharsets.US_ASCII), Arrays.copyOf(audio, 4));
    }
}
