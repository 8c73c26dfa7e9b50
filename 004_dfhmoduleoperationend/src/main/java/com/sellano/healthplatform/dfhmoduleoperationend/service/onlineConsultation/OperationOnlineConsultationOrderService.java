/*
 * Declares the two operation-side reads on online consultation orders: a filtered, paged list and
 * a detail view for one order. Both return their data wrapped in the framework Response type.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.onlineConsultation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderDetailVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderVo;

/**
 * 在线咨询订单service
 */
public interface OperationOnlineConsultationOrderService {
    /**
     * Filter and paging criteria come from the DTO, and the page holds list-view objects.
     */
    Response<Page<OnlineConsultationOrderVo>> operationFindOnlineConsultationList(OnlineConsultationOrderDto onlineConsultationOrderDto);
    /**
     * Looks up one consultation order by its id and returns the detail view object.
     */
    Response<OnlineConsultationOrderDetailVo> queryOnlineConsultationDetailById(Long id);
}
