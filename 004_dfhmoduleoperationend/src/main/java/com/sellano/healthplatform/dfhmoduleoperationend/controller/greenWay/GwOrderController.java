/*
 * Exposes the green-way order workflow to the operation side, from paged listing and detail lookup
 * to accepting, suspending, booking, finishing and marking no-shows. Each handler passes its input
 * to GwOrderService, or to GwoCommunicateService for notes, and wraps the returned value in
 * Response.success. The controller keeps no state of its own, and which status changes are allowed
 * in which order is left to the services.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.greenWay;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.greenWay.GwOrderCompleteDTO;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.greenWay.GwOrderPageTOD;
import com.sellano.healthplatform.dfhmoduleoperationend.service.greenWay.GwOrderService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.greenWay.GwoCommunicateService;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwOrderEntity;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 绿通订单
 **/
@Validated
@RestController
@RequestMapping("/operation/greenWay/order")
@Api(tags = "【运营端】绿通订单")
public class GwOrderController {

    /**
     * Handles querying the orders and every status change.
     */
    private final GwOrderService gwOrderService;

    /**
     * Used only to save communication notes made against an order.
     */
    private final GwoCommunicateService communicateService;

    /**
     * 绿通订单列表查询
     */
    @RequestMapping(value = "/findGreenWayOrderList", method = RequestMethod.POST)
    @ApiOperation(value = "绿通订单列表查询", notes = "绿通订单列表查询")
    public Response<Page<GwOrderEntity>> findGreenWayOrderList(@RequestBody GwOrderPageTOD dto) {
        return Response.success(gwOrderService.findGreenWayOrderList(dto));
    }

    /**
     * The path says getGreenWayOrderById while the Java method is named getCustomerById; clients
     * see only the path.
     */
    @RequestMapping(value = "/getGreenWayOrderById", method = RequestMethod.GET)
    @ApiOperation(value = "绿通订单详情查询", notes = "绿通订单详情查询")
    public Response<GwOrderEntity> getCustomerById(@RequestParam("id") Long id) {
        // The id is required; a missing or non-numeric id fails binding before the service is
        // reached.
        return Response.success(gwOrderService.getGreenWayOrderById(id));
    }

    /**
     * 绿通订单状态修改
     *
     * @param status 2协调中 4服务中 6取消订单
     */
    @RequestMapping(value = "/updateStatus", method = RequestMethod.GET)
    @ApiOperation(value = "绿通订单状态修改", notes = "受理订单=>status=2 ; 取消订单=>status=6; 开始服务=>status=4;")
    public Response<Boolean> updateStatus(@ApiParam(name = "id", value = "绿通订单ID", required = true, example = "123456") @RequestParam(name = "id") Long id,
                                          @ApiParam(name = "status", value = "2协调中 4服务中 6取消订单 ", required = true, example = "3") @RequestParam(name = "status") Integer status) {
        // The status integer is passed through without a range check here, so the service decides
        // whether a value such as 2, 4 or 6 is accepted.
        return Response.success(gwOrderService.updateStatus(id, status));
    }

    /**
     * 写沟通
     */
    @RequestMapping(value = "/saveCommunicate", method = RequestMethod.GET)
    @ApiOperation(value = "写沟通", notes = "写沟通")
    public Response<Boolean> saveCommunicate(@ApiParam(name = "id", value = "绿通订单ID", required = true, example = "123456") @RequestParam(name = "id") Long id,
                                             @ApiParam(name = "content", value = "内容", required = true, example = "内容") @RequestParam(name = "content") String content) {
        // The note content arrives as a GET query parameter, so it must be URL-encoded and is
        // limited by URL length.
        return Response.success(communicateService.saveCommunicate(id, content));
    }

    /**
     * 修改挂起状态
     *
     * @param status 1'是' 2'否'
     */
    @RequestMapping(value = "/updateHangUp", method = RequestMethod.GET)
    @ApiOperation(value = "修改挂起状态", notes = "修改挂起状态")
    public Response<Boolean> updateHangUp(@ApiParam(name = "id", value = "绿通订单ID", required = true, example = "123456") @RequestParam(name = "id") Long id,
                                          @ApiParam(name = "status", value = "是否挂起  1 是 2 否'", required = true, example = "1") @RequestParam(name = "status") Integer status) {
        // The hang-up flag uses 1 for yes and 2 for no, not a boolean, and is forwarded without a
        // check.
        return Response.success(gwOrderService.updateHangUp(id, status));
    }

    /**
     * 完成预约
     */
    @RequestMapping(value = "/completeReservation", method = RequestMethod.POST)
    @ApiOperation(value = "完成预约", notes = "完成预约")
    public Response<Boolean> completeReservation(@RequestBody GwOrderCompleteDTO dto) {
        // The whole JSON body is bound to GwOrderCompleteDTO, which carries the order id and the
        // actual hospital, department and visit time.
        return Response.success(gwOrderService.completeReservation(dto));
    }

    /**
     * 完成服务
     */
    @RequestMapping(value = "/completeService", method = RequestMethod.GET)
    @ApiOperation(value = "完成服务", notes = "完成服务")
    public Response<Boolean> completeService(@ApiParam(name = "id", value = "绿通订单ID", required = true, example = "123456") @RequestParam(name = "id") Long id) {
        // Only the order id is sent; finishing a service needs no other data from the caller.
        return Response.success(gwOrderService.completeService(id));
    }

    /**
     * 爽约
     */
    @RequestMapping(value = "/breakPromise", method = RequestMethod.GET)
    @ApiOperation(value = "爽约", notes = "爽约")
    public Response<Boolean> breakPromise(@ApiParam(name = "id", value = "绿通订单ID", required = true, example = "123456") @RequestParam(name = "id") Long id) {
        // The no-show flag is set by id alone, and the service's boolean result is returned as is.
        return Response.success(gwOrderService.breakPromise(id));
    }

    public GwOrderController(final GwOrderService gwOrderService, final GwoCommunicateService communicateService) {
        this.gwOrderService = gwOrderService;
        this.communicateService = communicateService;
    }
}
