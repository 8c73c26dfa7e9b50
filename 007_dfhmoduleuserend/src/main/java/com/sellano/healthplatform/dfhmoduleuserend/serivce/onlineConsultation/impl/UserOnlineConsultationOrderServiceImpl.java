/*
 * Adapts the shared online consultation order service for the user side: each method forwards its
 * arguments to the injected service. Nine of the eleven methods wrap the returned value in
 * Response.success, so on those paths callers get a success response whenever the delegate returns
 * without throwing. checkInsertOnlineConsultationOrder and querySdkLogin instead hand back the
 * delegate's own Response unchanged, so their status and message come from the shared service.
 * Only the insert path alters the request before delegating.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.onlineConsultation.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.im.ImAccountDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.SendMsgCardDto;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationOrderService;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryMsgReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryUserLoginReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMQueryUserLoginRspVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMSingleMsgResultVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMStartMixedFlowReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.ImAccountVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderVo;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.onlineConsultation.UserOnlineConsultationOrderService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户端-线上问诊-问诊单相关服务
 */
@Service
public class UserOnlineConsultationOrderServiceImpl implements UserOnlineConsultationOrderService{
    /**
     * This is the only collaborator, and every method here reaches data only through it.
     */
    @Autowired
    private OnlineConsultationOrderService onlineConsultationOrderService;


    @Override
    public Response<OnlineConsultationOrderVo> insertOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto) {
        // Writes onto the caller's DTO, replacing any initiator type the client sent, so the
        // shared insert receives type 1 regardless of input.
        onlineConsultationOrderDto.setInitiatorType(1); //发起方类型
        onlineConsultationOrderDto.setReferralStatus(2); //转诊状态
        // The second argument is passed as null, and the value object returned by the shared
        // insert becomes the success payload.
        return Response.success(onlineConsultationOrderService.insertOnlineConsultationOrder(onlineConsultationOrderDto, null));
    }

    @Override
    public Response<String> checkInsertOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto) {
        // No wrapping here, so a failed check reaches the caller as whatever Response the shared
        // service built.
        return onlineConsultationOrderService.checkInsertOnlineConsultationOrder(onlineConsultationOrderDto);
    }
    /**
     * 分页查询线上问诊列表
     */
    @Override
    public Response<Page<OnlineConsultationOrderVo>> findOnlineConsultationList(OnlineConsultationOrderDto onlineConsultationOrderDto) {
        return Response.success(onlineConsultationOrderService.findOnlineConsultationList(onlineConsultationOrderDto));
    }

    @Override
    public Response<Long> confirmReceiving(Long id, Long doctorId, String doctorInfo) {
        // The doctor id and doctor info are forwarded as given, and the returned Long is wrapped
        // as the payload.
        return Response.success(onlineConsultationOrderService.confirmReceiving(id, doctorId, doctorInfo));
    }

    @Override
    public Response<OnlineConsultationOrderVo> queryOnlineConsultationById(Long id) {
        return Response.success(onlineConsultationOrderService.queryOnlineConsultationById(id));
    }

    @Override
    public Response<Long> updateOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto) {
        return Response.success(onlineConsultationOrderService.updateOnlineConsultationOrder(onlineConsultationOrderDto));
    }

    @Override
    public Response<IMQueryUserLoginRspVO> querySdkLogin(IMQueryUserLoginReqVO reqVO) {
        // Passed through like the insert check, so the login info and any error response are
        // exactly what the shared service produced.
        return onlineConsultationOrderService.querySdkLogin(reqVO);
    }

    @Override
    public Response<List<IMSingleMsgResultVO>> queryImMsg(IMQueryMsgReqVO reqVO) {
        return Response.success(onlineConsultationOrderService.queryImMsg(reqVO));
    }

    @Override
    public Response<ImAccountVo> queryImAccount(ImAccountDto param) {
        return Response.success(onlineConsultationOrderService.queryImAccount(param));
    }

    @Override
    public Response<Boolean> sendMsgCard(SendMsgCardDto sendMsgCardDto) {
        return Response.success(onlineConsultationOrderService.sendMsgCard(sendMsgCardDto));
    }
    @Override
    public Response<Integer> queryVideoStatus(IMStartMixedFlowReqVO reqVO) {
        return Response.success(onlineConsultationOrderService.queryVideoStatus(reqVO));
    }
}
