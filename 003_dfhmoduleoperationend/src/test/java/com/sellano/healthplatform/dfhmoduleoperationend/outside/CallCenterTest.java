package com.sellano.healthplatform.dfhmoduleoperationend.outside;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleoperationend.support.SignedIn;
import com.sellano.healthplatform.dfhmoduleservice.entity.call.CallRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.call.CallCenterService;
import com.sellano.healthplatform.dfhmoduleservice.service.call.CallRecordService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * A call placed through the operation end's startCall job against the call-centre stand-in (stubs'
 * YxCallHandler): the stand-in answers with a callSid, runs the call and posts its status and record
 * to the program's /notify/callCenter/v1/callback, which completes the call record. yx.call.callbackUrl
 * is built from server.port, which a random port leaves at 0: the test points it at the port the
 * program got, on the context all tests share (a second context would take over MyBatis-Plus's
 * per-entity session factory, so batch inserts of the first would leave its transactions).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CallCenterTest {

    @LocalServerPort
    private int port;

    @Autowired
    private CallCenterService callCenterService;

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private CallRecordService callRecordService;

    @Test
    void placedCallIsCompletedByTheCallback() throws InterruptedException {
        Object service = AopTestUtils.getTargetObject(callCenterService);
        ReflectionTestUtils.setField(service, "callbackUrl",
                "http://127.0.0.1:" + port + "/notify/callCenter/v1/callback");
        JSONObject dto = new JSONObject();
        dto.put("from", "13900000001");
        dto.put("to", "13900000002");
        dto.put("businessDesc", "运营端-呼叫测试");
        HttpHeaders headers = SignedIn.headers("operation_end", "{\"staffName\":\"呼叫测试\"}");
        headers.setContentType(MediaType.APPLICATION_JSON);
        JSONObject answer = JSONObject.parseObject(rest.postForObject("/operation/callCenter/startCall",
                new HttpEntity<>(dto.toJSONString(), headers), String.class));
        JSONObject call = answer.getJSONObject("data");
        assertTrue(call != null && call.getBooleanValue("success"), answer.toJSONString());
        String callSid = call.getJSONObject("data").getString("callSid");

        CallRecordEntity record = callRecordService.getCallRecordByCallSid(callSid);
        assertNotNull(record, "startCall keeps a record of the call");
        // the schema's seeded calling number
        assertEquals("4000000000", record.getEcpNumber());
        for (int i = 0; i < 100 && (record.getDuration() == null || !"hangup".equals(record.getStatus())); i++) {
            Thread.sleep(200);
            record = callRecordService.getCallRecordByCallSid(callSid);
        }
        assertEquals("hangup", record.getStatus());
        assertTrue(record.getDuration() != null && record.getDuration() > 0, String.valueOf(record.getDuration()));
        assertTrue(record.getEndedTime().after(record.getStartTime()));
        byte[] recording = rest.getForObject(record.getRecordUrl(), byte[].class);
        assertTrue(recording != null && recording.length > 44, record.getRecordUrl());
        callRecordService.removeById(record.getId());
    }
}
