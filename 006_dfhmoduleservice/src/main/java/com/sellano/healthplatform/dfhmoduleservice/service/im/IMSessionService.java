/*
 * Declares chat session operations: saving sessions from client requests, batch reads of sessions
 * and status, looking up a target SDK account, and changing online status. Request-facing methods
 * take view objects and return a Response. The room-number methods work on business objects or
 * entities directly.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.im;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.bo.IMSaveSessionBO;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImSessionEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMBatchGetSessionReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMBatchGetStatusReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryTargetSdkAccountReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryTargetSdkAccountRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSaveSessionReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSessionRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMUpdateOnlineStatusReqVO;

import java.util.List;

public interface IMSessionService {
    /**
     * 存储并推送会话信息
     * @param imSaveSessionReqVO [传输参数]
     * @return Response<Object>
    */
    Response<Object> saveSingleIMSession(IMSaveSessionReqVO imSaveSessionReqVO);


    /**
     * Takes a business object rather than a request view and returns the session entity itself,
     * with no Response wrapper.
     */
    ImSessionEntity findMaxRoomNumAndSave(IMSaveSessionBO imSaveSessionBO);


    Response<List<IMSessionRspVO>> batchGetSession(IMBatchGetSessionReqVO imBatchGetSessionReqVO);

    /**
     * The Response carries Object, so its payload has no declared shape here.
     */
    Response<Object> batchGetStatus(IMBatchGetStatusReqVO imBatchGetStatusVO);

    Response<IMQueryTargetSdkAccountRspVO> qeuryTagetSdkAccount( IMQueryTargetSdkAccountReqVO imQueryTargetSdkAccountReqVO);

    Response<Object> updateOnlineStatus(IMUpdateOnlineStatusReqVO imUpdateOnlineStatusReqVO);

    /**
     * Takes a prepared session entity and returns nothing. findMaxRoomNumAndSave, by contrast,
     * builds from a business object and returns the entity.
     */
    void saveMaxRoomNumAndSave(ImSessionEntity session);

    /**
     * Accepts the same request type as saveSingleIMSession, giving a second save path for that
     * input.
     */
    Response<Object> saveNewImsession(IMSaveSessionReqVO vo);
}
