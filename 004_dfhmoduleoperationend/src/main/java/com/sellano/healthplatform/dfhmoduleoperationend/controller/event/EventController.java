/*
 * Provides create, delete, update, status-change, detail and list endpoints for events under
 * /operation/event, each delegating to OperationEndEventService. The write endpoints return the
 * service's own Response unchanged, so that service decides success or failure. The read endpoints
 * receive plain data and wrap it in Response.success here.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.event;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.event.OperationEndEventService;
import com.sellano.healthplatform.dfhmoduleservice.dto.event.EventDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.event.EventSearchListDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.event.EventVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 活动 前端控制器
 * </p>
 *
 */
@Validated
@RestController
@Api(tags = "【运营端】活动管理")
@RequestMapping("/operation/event")
public class EventController {

    /**
     * This is the single service every handler in this controller calls.
     */
    @Autowired
    private OperationEndEventService operationEndEventService;


    /**
     * The service method both inserts and pushes, so one request triggers both steps. The Response
     * it builds is returned as-is.
     */
    @ApiOperation("新增活动")
    @PostMapping("/insertEvent")
    public Response<Boolean> insertEvent(@RequestBody EventDto eventDto) {
        return operationEndEventService.insertEventAndPush(eventDto);
    }


    /**
     * The event is identified by viewId, a String, in this endpoint and in the status, detail and
     * shop queries below.
     */
    @ApiOperation("删除活动")
    @GetMapping("/deleteEventById")
    public Response<Boolean> deleteEventById(@RequestParam String viewId) {
        return operationEndEventService.deleteEventById(viewId);
    }


    /**
     * The same EventDto type serves both insert and update. Which fields identify the record is
     * decided by the service.
     */
    @ApiOperation("修改活动")
    @PostMapping("/updateEvent")
    public Response<Boolean> updateEvent(@RequestBody EventDto eventDto) {
        return operationEndEventService.updateEvent(eventDto);
    }


    /**
     * Both viewId and status are required query parameters. The service decides which status
     * values are accepted.
     */
    @ApiOperation("修改活动的状态")
    @GetMapping("/updateEventStatus")
    public Response<Boolean> updateEventStatus(@RequestParam String viewId, @RequestParam Integer status) {
        return operationEndEventService.updateEventStatus(viewId, status);
    }


    /**
     * The service returns an EventVo rather than a Response, so any not-found handling depends on
     * the service. A null result is still wrapped as success.
     */
    @ApiOperation(value = "查看活动的详情")
    @GetMapping("/getEventByld")
    public Response<EventVo> getEventByld(@RequestParam String viewId) {
        EventVo eventVo = operationEndEventService.getEventByld(viewId);
        return Response.success(eventVo);
    }

    /**
     * The filter and paging fields travel in a POST body rather than as query parameters.
     */
    @ApiOperation("查看活动的列表")
    @PostMapping("/findEventList")
    public Response<Page<EventVo>> findEventList(@RequestBody EventSearchListDto eventSearchListDto) {
        // Six DTO fields are unpacked positionally. Their order must match the service signature
        // (shop, name, status, type, page index, page size), because a swap between same-typed
        // fields would not be caught at compile time.
        Page<EventVo> list = operationEndEventService.findEventList(
                eventSearchListDto.getShopId(),
                eventSearchListDto.getName(),
                eventSearchListDto.getStatus(),
                eventSearchListDto.getEventType(),
                eventSearchListDto.getPageIndex(),
                eventSearchListDto.getPageSize());
        return Response.success(list);
    }

    /**
     * This endpoint returns only the shop's running events as a plain list, without paging.
     */
    @ApiOperation(value = "查看门店正在运行的活动")
    @GetMapping("/findShopEventList")
    public Response<List<EventVo>> findShopEventList(@RequestParam String shopId) {
        List<EventVo> list = operationEndEventService.findShopEventList(shopId);
        return Response.success(list);
    }


    /**
     * Unlike the running-events query above, this one returns every published event for the shop.
     */
    @ApiOperation(value = "查询已发布的所有活动 --用于非核销出库")
    @GetMapping("/findPublishedEventList")
    public Response<List<EventVo>> findPublishedEventList(@RequestParam String shopId) {
        List<EventVo> list = operationEndEventService.findPublishedEventList(shopId);
        return Response.success(list);
    }

}
