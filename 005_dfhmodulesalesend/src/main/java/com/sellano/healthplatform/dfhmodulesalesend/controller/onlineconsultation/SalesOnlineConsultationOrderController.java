/*
 * Serves the sales-end view of online consultation orders: a paged order list, and the
 * prescriptions issued for one or several orders. Each handler delegates directly to a shared
 * service without checking input. The list call and the multi-id call both pass the fixed value 2
 * as an extra argument, while the single-id call uses an overload without it.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.onlineconsultation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationOrderDto;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugMainService;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationOrderService;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.prescription.PresDetailResultVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationOrderVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 销售端在线问诊订单
 */
@RestController
@Api(tags = "【销售端】在线问诊订单")
@RequestMapping("/sales/onlineConsultationOrder")
public class SalesOnlineConsultationOrderController {

    /**
     * Supplies the order list, through a method shared with the doctor end.
     */
    @Autowired
    private OnlineConsultationOrderService onlineConsultationOrderService;

    /**
     * Supplies prescription data looked up by order id.
     */
    @Autowired
    private IMosDrugMainService mosDrugMainService;

    @ApiOperation(value = "查询问诊订单列表", notes = "查询问诊订单列表")
    @PostMapping("/findOnlineConsultationList")
    public Response<Page<OnlineConsultationOrderVo>> findOnlineConsultationList(@RequestBody OnlineConsultationOrderDto onlineConsultationOrderDto) {
        // Unlike the other list endpoints in this module, there is no paging check here. The DTO
        // and the fixed value 2 go to the service as they are.
        return Response.success(onlineConsultationOrderService.doctorEndFindOnlineConsultationList(onlineConsultationOrderDto, 2));
    }

    @GetMapping("/getDrugMainByOrderId")
    @ApiOperation(value = "销售端查询问诊订单开具的处方列表-id", notes = "销售端查询问诊订单开局的处方列表")
    public Response<PresDetailResultVo> userPresDetail(@RequestParam(value = "orderId", required = true) Long orderId) {
        // The single-id lookup uses the one-argument overload, so no fixed value is passed.
        return Response.success(mosDrugMainService.getDrugMainByOrderId(orderId));
    }

    @GetMapping("/getDrugMainByOrderIds")
    @ApiOperation(value = "销售端查询问诊订单开具的处方列表-ids", notes = "销售端查询问诊订单开局的处方列表")
    public Response<PresDetailResultVo> getDrugMainByOrderIds(@RequestParam(value = "orderId", required = true) List<Long> orderId) {
        // orderId binds to a list, so Spring accepts either repeated parameters or a
        // comma-separated value. For example, orderId=5&orderId=9 and orderId=5,9 both give [5,
        // 9]. The list is then passed to the two-argument overload with 2.
        return Response.success(mosDrugMainService.getDrugMainByOrderId(orderId,2));
    }

}
