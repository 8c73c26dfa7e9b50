/*
 * Fulfils the online consultation order contract by calling the shared
 * OnlineConsultationOrderService and wrapping its result with Response.success. The delegate
 * returns bare data, and this layer adds the response envelope. No failure branch exists here, so
 * an exception thrown by the delegate propagates rather than becoming an error Response.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.onlineConsultation.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.onlineConsultation.OperationOnlineConsultationOrderService;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationOrderService;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderDetailVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 在线咨询订单serviceImpl
 */
@Service
public class OperationOnlineConsultationOrderServiceImpl implements OperationOnlineConsultationOrderService {

    @Autowired
    private OnlineConsultationOrderService onlineConsultationOrderService;

    @Override
    public Response<Page<OnlineConsultationOrderVo>> operationFindOnlineConsultationList(OnlineConsultationOrderDto onlineConsultationOrderDto) {
        // Whatever page the delegate returns, even one with no records, is wrapped as a success.
        // Nothing here inspects the page.
        return Response.success(onlineConsultationOrderService.operationFindOnlineConsultationList(onlineConsultationOrderDto));
    }

    @Override
    public Response<OnlineConsultationOrderDetailVo> queryOnlineConsultationDetailById(Long id) {
        // A missing order is not turned into an error here. The delegate's return value is wrapped
        // as a success whatever it is.
        return Response.success(onlineConsultationOrderService.queryOnlineConsultationDetailById(id));
    }

}
