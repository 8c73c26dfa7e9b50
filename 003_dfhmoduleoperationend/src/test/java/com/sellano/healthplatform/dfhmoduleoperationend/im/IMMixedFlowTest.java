package com.sellano.healthplatform.dfhmoduleoperationend.im;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImApplicationRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImMixVideoInfoRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.im.ImSessionRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImApplicationEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMixVideoInfoEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.im.IMCommonService;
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
@SpringBootTest
class IMMixedFlowTest {

    @Autowired
    private IMCommonService imCommonService;

    @Autowired
    private ImApplicationRepository appRepository;

    @Autowired
    private ImSessionRepository sessionRepository;

    @Autowired
    private ImMixVideoInfoRepository mixVideoInfoRepository;

    @Test
    void connectingStartsTheRecordingAndEndingFreesTheRoom() {
        long n = ThreadLocalRandom.current().nextLong(1_000_000L, 9_000_000L);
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
        assertEquals(String.valueOf(n), video.getRoomId());
        assertNotNull(video.getTaskId());

        // the room still records: a second start is refused
        assertFalse(imCommonService.startMixedFlowNew(req).getSuccess());

        IMStartMixedFlowReqVO end = new IMStartMixedFlowReqVO();
        end.setTreatmentId(String.valueOf(n));
        end.setBusiCode("zxzx");
        imCommonService.endMixedFlowNew(end);

        Response<Object> again = imCommonService.startMixedFlowNew(req);
        assertTrue(again.getSuccess(), String.valueOf(again.getMsg()));
        rows = rows(n);
        assertNotEquals(rows.get(0).getTaskId(), video.getTaskId());
    }

    private List<ImMixVideoInfoEntity> rows(long orderId) {
        LambdaQueryWrapper<ImMixVideoInfoEntity> q = new LambdaQueryWrapper<>();
        q.eq(ImMixVideoInfoEntity::getOnlineOrderId, orderId);
        q.orderByDesc(ImMixVideoInfoEntity::getId);
        return mixVideoInfoRepository.list(q);
    }
}
