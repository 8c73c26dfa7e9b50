package com.sellano.healthplatform.dfhmoduledoctorend.service.onlineConsultation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.im.ImAccountDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.SendMsgCardDto;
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

/**
 * 在线问诊订单信息 服务类
 */
public interface DoctorOnlineConsultationOrderService  {

    /**
     * 在线问诊订单列表查询
     * @param onlineConsultationOrderDto
     * @return
     */
    Response<Page<OnlineConsultationOrderVo>> findOnlineConsultationList(OnlineConsultationOrderDto onlineConsultationOrderDto);

    /**
     * 接单
     * @param orderId
     * @param doctorId
     * @param doctorName
     * @return
     */
    Response<Long> confirmReceiving(Long orderId, Long doctorId, String doctorName);

    /**
     * 查询在线问诊订单详情
     */
    Response<OnlineConsultationOrderVo> queryOnlineConsultationById(Long orderId);

    /**
     * 医生结束在线问诊订单
     * @param orderId
     * @return
     */
    Response<Boolean> doctorFinishOrder(Long orderId);

    /**
     * 获取sdkLogin
     * @return
     */
    Response<IMQueryUserLoginRspVO> querySdkLogin(IMQueryUserLoginReqVO queryUserLoginReqVo);

    /**
     * im消息查询
     */
    Response<List<IMSingleMsgResultVO>> queryImMsg(IMQueryMsgReqVO imQueryMsgReqVo);

    /**
     * 同步腾讯IM回调消息
     */
    void syncTencentMsg(IMTencentCallBackReqVO imTencentCallbackReqVo);

    /**
     * 查询服务或用户的Im账号
     * @param imAccountDto
     * @return
     */
    Response<ImAccountVo> queryImAccount(ImAccountDto imAccountDto);

    /**
     * 保存咨询信息
     * @param onlineConsultationOrderDto
     * @return
     */
    Response<OnlineConsultationOrderVo> insertOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto);

    /**
     * 发送自定义消息卡片
     * @param sendMsgCardDto
     * @return
     */
    Response<Boolean> sendMsgCard(SendMsgCardDto sendMsgCardDto);

    /**
     * 查看  "基本信息" 是否都完善
     * @param onlineConsultationOrderDto
     * @return
     */
    Response<String> checkInsertOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto);

    /**
     * 查询在线问诊订单详情
     */
    Response<OnlineConsultationOrderDetailVo> queryOnlineConsultationDetailById(Long orderId);

    /**
     * 查询视频状态
     * @param request
     */
    Response<Integer> queryVideoStatus(IMStartMixedFlowReqVO request);
}
