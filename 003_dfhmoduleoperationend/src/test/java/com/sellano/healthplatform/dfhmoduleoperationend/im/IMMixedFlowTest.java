/*
 * Exercises IMCommonService directly, using its repositories to seed and inspect rows. The first
 * test seeds a session, a product type with an exchange and route key, and a mixed-flow row keyed
 * by a live stream id. It starts the mixed flow for the session's treatment id, then feeds three
 * end callbacks, one repeating a file id, and expects one row per distinct file id. The second
 * test seeds an IM application and a session, starts with status 0 and then 1, and expects one
 * recording row that becomes active. A repeat start must be refused, and after the end a new start
 * gets a new task id.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.im;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMLiveApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMMixtedFlowRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.IMProductTypeRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImMixVideoInfoRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImSessionRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMLiveApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMMixtedFlowEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.IMProductTypeEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMixVideoInfoEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMCommonService;
import com.sellano.healthplatform.dfhmoduleservice.utils.im.MD5Utils;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMStartMixedFlowReqVO;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Cloud recording of a consultation room against the tencent-video stand-in: a call that is not yet
 * connected is only recorded, connecting starts the recording on the same row, and ending it frees
 * the room (the stand-in refuses a second recording of a room that still records).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class IMMixedFlowTest {

    /**
     * The service under test. The repositories below only seed rows and read results back.
     */
    @Autowired
    private IMCommonService imCommonService;

    @Autowired
    private ImApplicationRepository appRepository;

    @Autowired
    private ImSessionRepository sessionRepository;

    @Autowired
    private ImMixVideoInfoRepository mixVideoInfoRepository;

    @Autowired
    private IMMixtedFlowRepository mixtedFlowRepository;

    @Autowired
    private IMProductTypeRepository productTypeRepository;

    @Autowired
    private IMLiveApplicationRepository liveAppRepository;

    @Test
    void liveRecordingCallbacksFromTheQueueKeepOneRowPerFileAndNotifyTheProduct() {
        // One random n serves as the treatment id and room number and is part of the stream id,
        // product code and mix session id, so lookups do not match rows from other runs.
        long n = ThreadLocalRandom.current().nextLong(1_000_000L, 9_000_000L);
        ImSessionEntity session = new ImSessionEntity();
        session.setTreatmentId(String.valueOf(n));
        session.setBusiCode("zxzx");
        session.setRoomNum(n);
        sessionRepository.save(session);
        IMProductTypeEntity product = new IMProductTypeEntity();
        product.setProductCode("MIXTEST_" + n);
        product.setExchange("amq.topic");
        product.setRouteKey("im.test.mixed.flow.end");
        productTypeRepository.save(product);
        String streamId = "live_" + n;
        IMMixtedFlowEntity stream = new IMMixtedFlowEntity();
        stream.setSessionId(session.getId());
        stream.setStreamId(streamId);
        // The seeded row ties the stream id to this session and product. Every row later created
        // for a callback is expected to keep this session id.
        stream.setProductId(product.getId());
        stream.setMixStreamSessionId("common_access" + n);
        stream.setSign("s");
        stream.setTimestamp(1L);
        // The row is later read back by stream.getId(), so this insert is expected to set the id
        // on the entity.
        mixtedFlowRepository.insert(stream);

        IMStartMixedFlowReqVO req = new IMStartMixedFlowReqVO();
        req.setTreatmentId(String.valueOf(n));
        req.setBusiCode("zxzx");
        // startMixedFlow takes no app code or status. It must succeed and leave a txResult on the
        // seeded row.
        Response<Object> started = imCommonService.startMixedFlow(req);
        assertTrue(started.getSuccess(), String.valueOf(started.getMsg()));
        assertNotNull(mixtedFlowRepository.getById(stream.getId()).getTxResult());

        // as the ends forward it on im.msg.mixted.flow.video.end
        imCommonService.endMixedFlow2BusinessNew(liveCallback(streamId, "fa" + n));
        // Repeating a callback for the same file id must not add a row: three callbacks with two
        // distinct file ids are expected to leave two rows.
        imCommonService.endMixedFlow2BusinessNew(liveCallback(streamId, "fa" + n));
        imCommonService.endMixedFlow2BusinessNew(liveCallback(streamId, "fb" + n));

        // Rows are matched by stream id and ordered by ascending id, so index 0 belongs to the
        // first file id.
        List<IMMixtedFlowEntity> flows = mixtedFlowRepository.list(new LambdaQueryWrapper<IMMixtedFlowEntity>()
                .eq(IMMixtedFlowEntity::getStreamId, streamId).orderByAsc(IMMixtedFlowEntity::getId));
        assertEquals(2, flows.size());
        assertEquals("fa" + n, flows.get(0).getFileId());
        assertEquals("fb" + n, flows.get(1).getFileId());
        for (IMMixtedFlowEntity flow : flows) {
            assertEquals("1", flow.getCallBackBusiness());
            assertEquals(session.getId(), flow.getSessionId());
            // callBackParams must hold the callback JSON, whose file_id equals the row's own
            // fileId.
            assertEquals(flow.getFileId(), JSONObject.parseObject(flow.getCallBackParams()).getString("file_id"));
        }
    }

    private String liveCallback(String streamId, String fileId) {
        // t is the current time in seconds plus 60. The sign is the MD5 of the first live
        // application's apiKey followed by t, and it is empty when no live application row exists.
        long t = System.currentTimeMillis() / 1000 + 60;
        List<IMLiveApplicationEntity> live = liveAppRepository.list();
        JSONObject cb = new JSONObject();
        cb.put("event_type", 100);
        cb.put("stream_id", streamId);
        cb.put("file_id", fileId);
        cb.put("video_url", "https://vod.example/" + fileId + ".mp4");
        // start_time and end_time are fixed epoch seconds 60 apart.
        cb.put("start_time", 1700000000L);
        cb.put("end_time", 1700000060L);
        cb.put("t", t);
        cb.put("sign", live.isEmpty() ? "" : MD5Utils.string2MD5(live.get(0).getApiKey() + t));
        return cb.toJSONString();
    }

    @Test
    void connectingStartsTheRecordingAndEndingFreesTheRoom() {
        long n = ThreadLocalRandom.current().nextLong(1_000_000L, 9_000_000L);
        // The app code is unique per run, so the saved application is the one startMixedFlowNew
        // finds through startAppCode.
        String appCode = "MIXTEST_" + n;
        ImApplicationEntity app = new ImApplicationEntity();
        app.setAppCode(appCode);
        app.setAppSdkId("1400000000");
        app.setAppSdkKey("local-im-key");
        app.setSysAdmin("administrator");
        appRepository.save(app);
        ImSessionEntity session = new ImSessionEntity();
        session.setTreatmentId(String.valueOf(n));
        session.setBusiCode("zxzx");
        session.setRoomNum(n);
        sessionRepository.save(session);

        IMStartMixedFlowReqVO req = new IMStartMixedFlowReqVO();
        req.setTreatmentId(String.valueOf(n));
        req.setBusiCode("zxzx");
        req.setStartAppCode(appCode);
        req.setStartUserId("7");
        // With status 0 the call must leave exactly one row, with status 0. The later call with
        // status 1 must update that same row rather than add one.
        req.setStatus(0);
        assertTrue(imCommonService.startMixedFlowNew(req).getSuccess());
        List<ImMixVideoInfoEntity> rows = rows(n);
        assertEquals(1, rows.size());
        assertEquals(0, rows.get(0).getStatus());

        req.setStatus(1);
        Response<Object> started = imCommonService.startMixedFlowNew(req);
        assertTrue(started.getSuccess(), String.valueOf(started.getMsg()));
        rows = rows(n);
        assertEquals(1, rows.size());
        ImMixVideoInfoEntity video = rows.get(0);
        assertEquals(1, video.getStatus());
        // The room id is the session's room number n, written as a string.
        assertEquals(String.valueOf(n), video.getRoomId());
        assertNotNull(video.getTaskId());

        // the room still records: a second start is refused
        assertFalse(imCommonService.startMixedFlowNew(req).getSuccess());

        IMStartMixedFlowReqVO end = new IMStartMixedFlowReqVO();
        end.setTreatmentId(String.valueOf(n));
        end.setBusiCode("zxzx");
        // The end call's Response is not checked. The successful start that follows is what shows
        // the room was freed.
        imCommonService.endMixedFlowNew(end);

        Response<Object> again = imCommonService.startMixedFlowNew(req);
        assertTrue(again.getSuccess(), String.valueOf(again.getMsg()));
        rows = rows(n);
        // Rows are ordered newest first, so rows.get(0) is the latest row. Its task id must differ
        // from the one the first recording got.
        assertNotEquals(rows.get(0).getTaskId(), video.getTaskId());
    }

    /**
     * Finds the recording rows whose online order id equals the given value, newest first. The
     * tests pass n, expecting the rows to be filed under the treatment id.
     */
    private List<ImMixVideoInfoEntity> rows(long orderId) {
        LambdaQueryWrapper<ImMixVideoInfoEntity> q = new LambdaQueryWrapper<>();
        q.eq(ImMixVideoInfoEntity::getOnlineOrderId, orderId);
        q.orderByDesc(ImMixVideoInfoEntity::getId);
        return mixVideoInfoRepository.list(q);
    }
}
