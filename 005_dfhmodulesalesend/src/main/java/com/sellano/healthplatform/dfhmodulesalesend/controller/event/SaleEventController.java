/*
 * Gives the sales side read-only access to events. A GET endpoint fetches one event view by its
 * viewId, and a POST endpoint unpacks an EventSearchListDto search body into a paged event query.
 * Both delegate to SaleEventService from this sales-end module and wrap the result in
 * Response.success.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.event;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmodulesalesend.service.event.SaleEventService;
import com.sellano.healthplatform.dfhmoduleservice.dto.event.EventSearchListDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.event.EventVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 销售端活动管理顶层层controller
 */
@Validated
@RestController
@Api(tags = "【销售端】销售端活动")
@RequestMapping("/sales/event")
public class SaleEventController {

    @Autowired
    private SaleEventService saleEventService;


    @ApiOperation("查看活动的详情")
    @GetMapping("/getEventByld")
    public Response<EventVo> getEventByld(@RequestParam String viewId) {
        // viewId is a required query parameter and is passed through as a String without any
        // parsing here.
        EventVo eventVo= saleEventService.getEventByld(viewId);
        return Response.success(eventVo);
    }


    @ApiOperation("查看活动的列表")
    @PostMapping("/findEventList")
    public Response<Page<EventVo>> findEventList(@RequestBody EventSearchListDto eventSearchListDto){
        // The DTO is not passed whole. shopId, name, status, eventType, pageIndex and pageSize are
        // read out and passed by position, so their order must match the service signature, and
        // any other DTO field is ignored.
        Page<EventVo> list= saleEventService.findEventList(eventSearchListDto.getShopId(), eventSearchListDto.getName(),
                eventSearchListDto.getStatus(),eventSearchListDto.getEventType(),
                eventSearchListDto.getPageIndex(),eventSearchListDto.getPageSize());
        return Response.success(list);
    }

}
