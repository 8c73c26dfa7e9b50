/*
 * Exposes two customer-side GET endpoints under /user/crm/checkIn that hand a customer id to the
 * check-in service, one to record a check-in and one to ask whether the customer already checked
 * in today, and wrap each Boolean result in Response.success.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.crm;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerCheckInService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.RequiredArgsConstructor;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【客户端】客户签到 实现类
 */
@Validated
@RestController
@RequestMapping("/user/crm/checkIn")
@Api(tags = "【客户端】客户签到")
@RequiredArgsConstructor
public class UserCheckInController {

    /**
     * Final, so Lombok's RequiredArgsConstructor puts it in the generated constructor and Spring
     * injects it there.
     */
    private final CustomerCheckInService customerCheckInService;

    private final CustomerService customerService;

    @GetMapping("customerCheckIn")
    @ApiOperation("客户签到")
    public Response<Boolean> customerCheckIn(@RequestParam(value = "customerId", required = true) Long customerId) {
        // required = true makes Spring reject a request without customerId before this line runs;
        // the service's Boolean is returned as given.
        return Response.success(customerCheckInService.customerCheckIn(customerId));
    }

    @GetMapping("checkCustomerIsCheckIn")
    @ApiOperation("查询客户当日是否签到")
    public Response<Boolean> checkCustomerIsCheckIn(@RequestParam(value = "customerId", required = true) Long customerId) {
        return Response.success(customerCheckInService.checkCustomerIsCheckIn(customerId));
    }


}
