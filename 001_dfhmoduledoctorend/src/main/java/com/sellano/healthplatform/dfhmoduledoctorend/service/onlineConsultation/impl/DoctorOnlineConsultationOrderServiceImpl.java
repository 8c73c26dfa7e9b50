/*
 * Forwards the doctor side's online consultation order operations (listing, accepting, viewing,
 * finishing and creating orders, plus the instant messaging queries) to the shared
 * OnlineConsultationOrderService, which does all of the work. The class keeps no state besides
 * that injected delegate, so its calls need no particular order. Most methods wrap the delegate's
 * return value with Response.success. querySdkLogin and checkInsertOnlineConsultationOrder instead
 * pass the delegate's own Response through untouched, so their success or failure is decided
 * there. A few calls add fixed integer arguments that the delegate interprets.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.onlineConsultation.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.onlineConsultation.DoctorOnlineConsultationOrderService;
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
import com.sellano.healthplatform.dfhmoduleservice.vo.im.IMTencentCallBackReqVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.im.ImAccountVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderDetailVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc:线上问诊订单实现类
 **/
@Service
public class DoctorOnlineConsultationOrderServiceImpl implements DoctorOnlineConsultationOrderService {

    /**
     * Every method in this class calls this one delegate and adds at most a fixed argument or a
     * response wrapper.
     */
    @Autowired
    private OnlineConsultationOrderService onlineConsultationOrderService;


    /**
     * 查询线上问诊订单列表
     *
     * @param onlineConsultationOrderDto
     * @return
     */
    @Override
    public Response<Page<OnlineConsultationOrderVo>> findOnlineConsultationList(OnlineConsultationOrderDto onlineConsultationOrderDto) {
        // Passes the fixed value 1 as the second argument, so the request cannot choose that
        // value; the delegate decides what it selects.
        return Response.success(onlineConsultationOrderService.doctorEndFindOnlineConsultationList(onlineConsultationOrderDto, Integer.valueOf(1)));
    }

    /**
     * 医生确认接诊
     * @param id
     * @param doctorId
     * @param doctorInfo
     * @return
     */
    @Override
    public Response<Long> confirmReceiving(Long id, Long doctorId, String doctorInfo) {
        return Response.success(onlineConsultationOrderService.confirmReceiving(id, doctorId, doctorInfo));
    }

    /**
     * 查询线上问诊订单详情
     *
     * @param id
     * @return
     */
    @Override
    public Response<OnlineConsultationOrderVo> queryOnlineConsultationById(Long id) {
        return Response.success(onlineConsultationOrderService.queryOnlineConsultationById(id));
    }

    /**
     * 医生端完成订单
     *
     * @param id
     * @return
     */
    @Override
    public Response<Boolean> doctorFinishOrder(Long id) {
        // Reuses the shared finishOrder with the fixed arguments 2 and 2, so a doctor finishing an
        // order here cannot supply them; changing either value changes what the delegate is told
        // about this completion.
        return Response.success(onlineConsultationOrderService.finishOrder(id, Integer.valueOf(2), Integer.valueOf(2)));
    }

    @Override
    public Response<IMQueryUserLoginRspVO> querySdkLogin(IMQueryUserLoginReqVO reqVO) {
        // Returns the delegate's Response as is, without Response.success, so a failure status
        // built by the delegate reaches the caller unchanged.
        return onlineConsultationOrderService.querySdkLogin(reqVO);
    }

    @Override
    public Response<List<IMSingleMsgResultVO>> queryImMsg(IMQueryMsgReqVO reqVO) {
        return Response.success(onlineConsultationOrderService.queryImMsg(reqVO));
    }

    @Override
    public void syncTencentMsg(IMTencentCallBackReqVO reqVO) {
        // No response is produced; whatever the delegate does with the callback data, and any
        // exception it throws, goes straight back to the caller.
        onlineConsultationOrderService.syncTencentMsg(reqVO);
    }

    @Override
    public Response<ImAccountVo> queryImAccount(ImAccountDto param) {
        return Response.success(onlineConsultationOrderService.queryImAccount(param));
    }

    @Override
    public Response<OnlineConsultationOrderVo> insertOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto) {
        // The second argument is passed as null, so this side supplies no value for it; the
        // returned view is wrapped as is.
        OnlineConsultationOrderVo onlineConsultationOrderVo = onlineConsultationOrderService.insertOnlineConsultationOrder(onlineConsultationOrderDto, null);
        return Response.success(onlineConsultationOrderVo);
    }

    @Override
    public Response<Boolean> sendMsgCard(SendMsgCardDto sendMsgCardDto) {
        Boolean sendMsgCard = onlineConsultationOrderService.sendMsgCard(sendMsgCardDto);
        return Response.success(sendMsgCard);
    }

    @Override
    public Response<String> checkInsertOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto) {
        // Like querySdkLogin, the pre-check's Response is returned directly, letting the delegate
        // report a failed check through the status and message it sets.
        return onlineConsultationOrderService.checkDoctorInsertOnlineConsultationOrder(onlineConsultationOrderDto);
    }

    @Override
    public Response<OnlineConsultationOrderDetailVo> queryOnlineConsultationDetailById(Long id) {
        return Response.success(onlineConsultationOrderService.queryOnlineConsultationDetailById(id));
    }

    @Override
    public Response<Integer> queryVideoStatus(IMStartMixedFlowReqVO reqVO) {
        return Response.success(onlineConsultationOrderService.queryVideoStatus(reqVO));
    }
}
