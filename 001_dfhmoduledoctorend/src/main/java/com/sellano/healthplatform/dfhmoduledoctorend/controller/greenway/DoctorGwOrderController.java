/*
 * Serves a single GET endpoint that looks up a green-channel order by id through GwOrderService
 * and returns the entity inside Response.success. The service arrives through the constructor and
 * is kept in a final field.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.greenway;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwOrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.greenway.GwOrderService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/doctor/greenWay/order")
@Api(tags = "【医生端】绿通订单")
public class DoctorGwOrderController {


    private final GwOrderService gwOrderService;

    @RequestMapping(value = "/getGreenWayOrderById", method = RequestMethod.GET)
    @ApiOperation(value = "绿通订单详情查询", notes = "绿通订单详情查询")
    public Response<GwOrderEntity> getCustomerById(@RequestParam("id") Long id) {
        return Response.success(gwOrderService.getGreenWayOrderById(id));
    }


    public DoctorGwOrderController(final GwOrderService gwOrderService) {
        this.gwOrderService = gwOrderService;
    }


}
