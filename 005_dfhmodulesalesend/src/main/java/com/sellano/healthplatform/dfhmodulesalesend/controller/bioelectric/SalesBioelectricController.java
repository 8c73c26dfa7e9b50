/*
 * Exposes sales-side bioelectric detection over HTTP under /sales/bioelectric, passing each
 * request straight to the injected IBioelectricService and wrapping its return value in
 * Response.success. The controller holds no state beyond that service reference, so its two
 * endpoints need no call order.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.bioelectric;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.bioelectric.IBioelectricService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 生物电接口
 *
 */
@Validated
@RestController
@RequestMapping("/sales/bioelectric")
@Api(tags = "【销售端】生物电检测")
public class SalesBioelectricController {

    private final IBioelectricService bioelectricService;


    /**
     * 获取检测客户信息
     *
     * @param customerId 客户ID
     * @return 检测客户信息
     */
    @RequestMapping(value = "/findCustomerInfo", method = RequestMethod.GET)
    @ApiOperation(value = "获取检测客户信息", notes = "获取检测客户信息")
    public Response<Objects> findCustomerInfo(@RequestParam Long customerId) {
        // The customerId query parameter is required, so Spring rejects a request without it
        // before this line runs.
        return Response.success(bioelectricService.findCustomerInfo(customerId));
    }

    /**
     * 开始检测
     */
    @RequestMapping(value = "/startDetection", method = RequestMethod.POST)
    @ApiOperation(value = "开始检测", notes = "开始检测")
    public Response<Objects> saveOrUpdateBaseInfo(@RequestBody JSONObject dto) {
        // The body is bound as a raw JSONObject, so no field validation is applied at this layer.
        return Response.success(bioelectricService.startDetection(dto));
    }

    public SalesBioelectricController(final IBioelectricService bioelectricService) {
        this.bioelectricService = bioelectricService;
    }

}
