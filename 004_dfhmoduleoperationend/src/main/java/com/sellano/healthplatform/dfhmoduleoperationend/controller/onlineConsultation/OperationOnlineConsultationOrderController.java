/*
 * Exposes two operations-side HTTP endpoints under /operation/onlineConsultationOrder, and each
 * passes its request straight to the injected order service. A POST takes a filter DTO from the
 * JSON body and returns a page of order views. A GET returns the detail view for one order id. The
 * controller keeps no state of its own and returns the service's Response unchanged, so the
 * service alone decides between success and error.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.onlineConsultation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.onlineConsultation.OperationOnlineConsultationOrderService;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderDetailVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "【运营端】在线问诊订单")
@RequestMapping("/operation/onlineConsultationOrder")
public class OperationOnlineConsultationOrderController {

    /**
     * Injected by Spring into this singleton controller, so every request shares this one service
     * reference.
     */
    @Autowired
    private OperationOnlineConsultationOrderService operationOnlineConsultationOrderService;

    @ApiOperation(value = "查询问诊订单列表", notes = "查询问诊订单列表")
    @PostMapping("/findOnlineConsultationList")
    public Response<Page<OnlineConsultationOrderVo>> operationFindOnlineConsultationList(@RequestBody OnlineConsultationOrderDto onlineConsultationOrderDto) {
        // The body is bound as-is with no paging check here, unlike the questionnaire list
        // endpoints; any validation of paging or filters happens in the service.
        return operationOnlineConsultationOrderService.operationFindOnlineConsultationList(onlineConsultationOrderDto);
    }

    @ApiOperation(value = "查询单笔问诊订单详情", notes = "查询单笔问诊订单详情")
    @GetMapping("/queryOnlineConsultationDetailById")
    public Response<OnlineConsultationOrderDetailVo> queryOnlineConsultationDetailById(@RequestParam(value = "id",required = true) Long id){
        // Because id is marked required, Spring rejects a request that omits it, or one whose
        // value cannot be parsed as a Long, before this method runs.
        return operationOnlineConsultationOrderService.queryOnlineConsultationDetailById(id);
    }

}
