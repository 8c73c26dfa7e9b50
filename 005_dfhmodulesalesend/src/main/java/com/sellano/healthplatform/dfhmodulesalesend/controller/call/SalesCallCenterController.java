/*
 * Accepts a sales-side call request at /sales/callCenter/startCall, validates the body and
 * forwards it to CallCenterService, returning the service's CallResData wrapped in a success
 * Response.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.call;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.bo.call.CallResData;
import com.sellano.healthplatform.dfhmoduleservice.dto.call.SendCallDto;
import com.sellano.healthplatform.dfhmoduleservice.service.call.CallCenterService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 销售端-呼叫中心
 */
@RestController
@Api(tags = "【销售端】呼叫中心")
@RequestMapping("/sales/callCenter")
public class SalesCallCenterController {

    @Resource
    private CallCenterService callCenterService;

    /**
     * 发起呼叫
     */
    @RequestMapping(value = "/startCall", method = RequestMethod.POST)
    @ApiOperation(value = "发起呼叫", notes = "发起呼叫")
    public Response<CallResData> startCall(@RequestBody @Validated SendCallDto dto) {
        // Reached only if the @Validated constraints on SendCallDto pass; Spring rejects a failing
        // body before the service is called.
        CallResData callResData = callCenterService.startCall(dto);
        return Response.success(callResData);
    }

}
