/*
 * Offers one doctor-side GET endpoint that asks FamilyService to compute a family consumption
 * value for a customer and returns only the boolean outcome.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.crm;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【医生端】家庭账户
 */
@Validated
@RestController
@RequestMapping("/doctor/crm/family")
@Api(tags = "【医生端】家庭账户")
public class DoctorFamilyController {

    @Autowired
    private FamilyService familyService;

    @RequestMapping(value = "/calculateFamilyConsumeValue",method = RequestMethod.GET)
    @ApiOperation(value = "计算家庭消费值", notes = "<span style='color:red;'>计算家庭消费值</span>&nbsp;")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "customerId", value = "客户Id",dataType = "int"),
            @ApiImplicitParam(name = "consumeValue", value = "消费值",dataType = "int")
    })
    public Response<Boolean> calculateFamilyConsumeValue(@RequestParam(required = false) Long customerId,
                                                            @RequestParam(required = false, defaultValue = "0") Long consumeValue) {
        // Both request parameters are optional: a missing customerId reaches the service as null,
        // and a missing consumeValue becomes 0 through its defaultValue. This endpoint always
        // passes null as the middle argument.
        JSONObject jsonObject = familyService.calculateFamilyConsumeValue(customerId, null, consumeValue);
        // Only the flag entry of the service's JSONObject is returned. With fastjson, getBoolean
        // yields null when that key is absent, so the body can carry null instead of true or
        // false.
        return Response.success(jsonObject.getBoolean("flag"));
    }

}
