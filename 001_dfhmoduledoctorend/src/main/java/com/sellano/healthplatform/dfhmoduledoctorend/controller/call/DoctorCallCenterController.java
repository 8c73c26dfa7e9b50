/*
 * Exposes one doctor-side POST endpoint that starts a call. It hands the validated request body to
 * CallCenterService and wraps the returned call data in a success Response.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.call;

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

@RestController
@Api(tags = "【医生端】呼叫中心")
@RequestMapping("/doctor/callCenter")
public class DoctorCallCenterController {

    @Resource
    private CallCenterService callCenterService;

    @RequestMapping(value = {"/startCall"}, method = RequestMethod.POST)
    @ApiOperation(value = "发起呼叫", notes = "发起呼叫")
    public Response<CallResData> startCall(@RequestBody @Validated SendCallDto dto) {
        CallResData callResData = callCenterService.startCall(dto);
        return Response.success(callResData);
    }
}
