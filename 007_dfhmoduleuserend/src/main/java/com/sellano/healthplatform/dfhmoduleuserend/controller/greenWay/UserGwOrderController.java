/*
 * Exposes a POST endpoint under /user/greenWay/order that accepts a green-way application as a
 * JSON body, checks it against the AddGroup validation group, and passes it to UserGwOrderService.
 * The service's Boolean result is wrapped in Response.success whenever the service returns without
 * throwing.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.greenWay;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.InsertGreenWayDto;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.greenWay.UserGwOrderService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/user/greenWay/order")
@Api(tags = "【客户端】绿通订单")
public class UserGwOrderController {
    @Resource
    private UserGwOrderService userGwOrderService;

    @PostMapping("/insertGreenWayOrder")
    @ApiOperation(value = "新增绿通申请", notes = "新增绿通申请")
    public Response<Boolean> insertGreenWayOrder(@Validated(AddGroup.class) @RequestBody InsertGreenWayDto reqDto) {
        return Response.success(userGwOrderService.insertGreenWayOrder(reqDto));
    }
}
