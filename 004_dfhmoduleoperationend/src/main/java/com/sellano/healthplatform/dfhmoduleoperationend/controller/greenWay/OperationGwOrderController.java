/*
 * Drives green-channel orders through their lifecycle under /operation/greenWay/order. The
 * endpoints cover paged listing, detail lookup, status changes, hang-up toggling, communication
 * notes, reservation completion, service completion and no-shows. Order operations go to
 * OperationGwOrderService and communication notes go to OperationGwCommunicateService. Every
 * handler wraps the service result in Response.success, so a failure reaches the client only as an
 * exception from the service.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.greenway;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.greenway.OperationGwCommunicateService;
import com.sellano.healthplatform.dfhmoduleoperationend.service.greenway.OperationGwOrderService;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.GwOrderCompleteDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.GwOrderPageTOD;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwOrderEntity;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import lombok.AllArgsConstructor;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 绿通订单 前端控制器
 * </p>
 *
 */
@Validated
@RestController
@RequestMapping("/operation/greenWay/order")
@Api(tags = "【运营端】绿通订单")
@AllArgsConstructor
public class OperationGwOrderController {

    /**
     * The fields are final and populated through the Lombok-generated all-args constructor, which
     * Spring uses for constructor injection.
     */
    private final OperationGwOrderService gwOrderService;
    private final OperationGwCommunicateService communicateService;

    /**
     * Filters and paging arrive as a JSON body. The result is a MyBatis-Plus Page of raw order
     * entities.
     */
    @RequestMapping(value = "/findGreenWayOrderList", method = RequestMethod.POST)
    @ApiOperation(value = "绿通订单列表查询", notes = "绿通订单列表查询")
    public Response<Page<GwOrderEntity>> findGreenWayOrderList(@RequestBody GwOrderPageTOD dto) {
        return Response.success(gwOrderService.findGreenWayOrderList(dto));
    }

    /**
     * Despite the method name, this looks up a green-channel order by its numeric ID.
     */
    @RequestMapping(value = "/getGreenWayOrderById", method = RequestMethod.GET)
    @ApiOperation(value = "绿通订单详情查询", notes = "绿通订单详情查询")
    public Response<GwOrderEntity> getCustomerById(@RequestParam("id") Long id) {
        return Response.success(gwOrderService.getGreenWayOrderById(id));
    }

    /**
     * Per the API notes, status 2 marks the order accepted and coordinating, 4 marks service
     * started, and 6 cancels it. Whether other values are rejected depends on the service.
     */
    @RequestMapping(value = "/updateStatus", method = RequestMethod.GET)
    @ApiOperation(value = "绿通订单状态修改", notes = "受理订单=>status=2 ; 取消订单=>status=6; 开始服务=>status=4;")
    public Response<Boolean> updateStatus(@ApiParam(name = "id", value = "绿通订单ID", required = true, example = "123456")
                                          @RequestParam("id") Long id,
                                          @ApiParam(name = "status", value = "2协调中 4服务中 6取消订单 ", required = true, example = "3")
                                          @RequestParam("status") Integer status) {
        return Response.success(gwOrderService.updateStatus(id, status));
    }

    /**
     * The note text is sent as a GET query parameter, so long or special-character content must be
     * URL-encoded by the caller.
     */
    @RequestMapping(value = "/saveCommunicate", method = RequestMethod.GET)
    @ApiOperation(value = "写沟通", notes = "写沟通")
    public Response<Boolean> saveCommunicate(@ApiParam(name = "id", value = "绿通订单ID", required = true, example = "123456") @RequestParam("id") Long id,
                                             @ApiParam(name = "content", value = "内容", required = true, example = "内容") @RequestParam("content") String content) {
        return Response.success(communicateService.saveCommunicate(id, content));
    }

    /**
     * Status 1 puts the order on hold and 2 releases it. This is a separate flag from the
     * lifecycle status set by updateStatus.
     */
    @RequestMapping(value = "/updateHangUp", method = RequestMethod.GET)
    @ApiOperation(value = "修改挂起状态", notes = "修改挂起状态")
    public Response<Boolean> updateHangUp(@ApiParam(name = "id", value = "绿通订单ID", required = true, example = "123456") @RequestParam("id") Long id,
                                          @ApiParam(name = "status", value = "是否挂起  1 是 2 否'", required = true, example = "1") @RequestParam("status") Integer status) {
        return Response.success(gwOrderService.updateHangUp(id, status));
    }

    /**
     * This is the only lifecycle step that takes a request body, because completing a reservation
     * carries more data than an order ID.
     */
    @RequestMapping(value = "/completeReservation", method = RequestMethod.POST)
    @ApiOperation(value = "完成预约", notes = "完成预约")
    public Response<Boolean> completeReservation(@RequestBody GwOrderCompleteDTO dto) {
        return Response.success(gwOrderService.completeReservation(dto));
    }

    /**
     * This endpoint takes only the order ID; what the completed state becomes is decided by the
     * service.
     */
    @RequestMapping(value = "/completeService", method = RequestMethod.GET)
    @ApiOperation(value = "完成服务", notes = "完成服务")
    public Response<Boolean> completeService(@ApiParam(name = "id", value = "绿通订单ID", required = true, example = "123456")
                                             @RequestParam("id") Long id) {
        return Response.success(gwOrderService.completeService(id));
    }

    /**
     * This records a missed appointment for the order, again identified only by its ID.
     */
    @RequestMapping(value = "/breakPromise", method = RequestMethod.GET)
    @ApiOperation(value = "爽约", notes = "爽约")
    public Response<Boolean> breakPromise(@ApiParam(name = "id", value = "绿通订单ID", required = true, example = "123456")
                                          @RequestParam("id") Long id) {
        return Response.success(gwOrderService.breakPromise(id));
    }
}
