/*
 * Declares the online consultation order operations. These cover creating and checking orders,
 * paged order lists for doctor, general and operations callers, acceptance, lookup, update,
 * completion and detail queries. It also declares instant-messaging tasks: SDK login lookup,
 * message history, callback sync, account lookup, card sending and a video status query. Some
 * methods return bare values and others return a Response, so callers must handle both styles.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.im.ImAccountDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.SendMsgCardDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation.OnlineConsultationOrderEntity;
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
 * @description: 在线问诊订单service
 */
public interface OnlineConsultationOrderService {

    /**
     * Takes both the incoming DTO and an entity, and returns a view object of the created order.
     */
    OnlineConsultationOrderVo insertOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto,
                                                            OnlineConsultationOrderEntity entity);

    /**
     * Reports its check outcome inside a Response<String> rather than by throwing.
     */
    Response<String> checkInsertOnlineConsultationOrder(OnlineConsultationOrderDto onlineConsultationOrderDto);

    /**
     * The doctor filter is passed separately as an Integer, while order and user ids elsewhere in
     * this interface are Long.
     */
    Page<OnlineConsultationOrderVo> doctorEndFindOnlineConsultationList(OnlineConsultationOrderDto dto, Integer doctorId);

    Page<OnlineConsultationOrderVo> findOnlineConsultationList(OnlineConsultationOrderDto dto);

    Page<OnlineConsultationOrderVo> operationFindOnlineConsultationList(OnlineConsultationOrderDto dto);

    /**
     * Needs the order id, the accepting user's id and the doctor's name, and returns a Long.
     */
    Long confirmReceiving(Long id, Long userId, String doctorName);

    OnlineConsultationOrderVo queryOnlineConsultationById(Long id);

    /**
     * diagnosis and via are passed as Integer codes alongside the order id.
     */
    Boolean finishOrder(Long orderId,Integer diagnosis, Integer via);

    Long updateOnlineConsultationOrder(OnlineConsultationOrderDto dto);

    Response<IMQueryUserLoginRspVO> querySdkLogin(IMQueryUserLoginReqVO req);

    /**
     * Returns a plain list, with no paging, for the given message query.
     */
    List<IMSingleMsgResultVO> queryImMsg(IMQueryMsgReqVO req);

    void syncTencentMsg(IMTencentCallBackReqVO req);

    ImAccountVo queryImAccount(ImAccountDto dto);

    Boolean sendMsgCard(SendMsgCardDto dto);

    /**
     * 校验医生端进行问诊的订单是否符合要求
     */
    Response<String> checkDoctorInsertOnlineConsultationOrder(OnlineConsultationOrderDto dto);

    /**
     * 根据订单主键id查询订单详情信息
     */
    OnlineConsultationOrderDetailVo queryOnlineConsultationDetailById(Long id);

    /**
     * 完成订单
     *
     * @param orderId 订单id
     */
    Boolean doneOrder(Long orderId);

    /**
     * 查询患者视频状态
     * @param req req
     * @return int
     */
    Integer queryVideoStatus(IMStartMixedFlowReqVO req);
}
