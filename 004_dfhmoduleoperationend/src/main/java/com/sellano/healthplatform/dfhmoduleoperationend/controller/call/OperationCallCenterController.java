/*
 * Lets operators start an outbound call through CallCenterService and returns the service's
 * CallResData inside a success Response.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.call;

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
 * 呼叫中心
 */
@RestController
@Api(tags = "【运营端】呼叫中心")
@RequestMapping("/operation/callCenter")
public class OperationCallCenterController {

    @Resource
    private CallCenterService callCenterService;

    /**
     * 发起呼叫
     */
    @RequestMapping(value = "/startCall", method = RequestMethod.POST)
    @ApiOperation(value = "发起呼叫", notes = "发起呼叫")
    public Response<CallResData> startCall(@RequestBody @Validated SendCallDto dto) {
        // @Validated on the body makes Spring check SendCallDto's constraints first, so an invalid
        // body is rejected with an error before startCall reaches the service.
        CallResData callResData = callCenterService.startCall(dto);
        return Response.success(callResData);
    }

}
