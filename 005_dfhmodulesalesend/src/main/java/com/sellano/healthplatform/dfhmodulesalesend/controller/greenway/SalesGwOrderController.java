/*
 * Handles green-channel orders for the sales side: creating an application, listing orders page by
 * page and fetching one order by id. Each handler delegates to GwOrderService and wraps its result
 * in Response.success. The list and detail endpoints return GwOrderEntity objects directly rather
 * than separate view types.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.greenway;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.GwOrderPageTOD;
import com.sellano.healthplatform.dfhmoduleservice.dto.greenway.InsertGreenWayDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwOrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.greenway.GwOrderService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * GwOrder
 */
@Validated
@RestController
@RequestMapping(value = "/sales/greenWay/order")
@Api(tags = "【销售端】绿通订单")
public class SalesGwOrderController {

    @Resource
    private GwOrderService gwOrderService;

    @PostMapping(value = "/insertGreenWayOrder")
    @ApiOperation(value = "新增绿通申请", notes = "新增绿通申请")
    public Response<Boolean> insertGreenWayOrder(@Validated(AddGroup.class) @RequestBody InsertGreenWayDto reqDto) {
        return Response.success(gwOrderService.insertGreenWayOrder(reqDto));
    }



    @RequestMapping(value = "/findGreenWayOrderList", method = RequestMethod.POST)
    @ApiOperation(value = "绿通订单列表查询", notes = "绿通订单列表查询")
    public Response<Page<GwOrderEntity>> findGreenWayOrderList(@RequestBody GwOrderPageTOD dto) {
        return Response.success(gwOrderService.findGreenWayOrderList(dto));
    }


    /**
     * id must be present and numeric, or Spring answers with a 400 before the service runs.
     */
    @RequestMapping(value = "/getGreenWayOrderById", method = RequestMethod.GET)
    @ApiOperation(value = "绿通订单详情查询", notes = "绿通订单详情查询")
    public Response<GwOrderEntity> getCustomerById(@RequestParam("id") Long id) {
        return Response.success(gwOrderService.getGreenWayOrderById(id));
    }
}
