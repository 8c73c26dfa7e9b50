/*
 * Exposes POST endpoints under /sales/program that each accept the whole request body as a
 * fastjson JSONObject and forward it untouched to the health program service, wrapping the result
 * in Response.success. Which keys the body must contain is decided only by the service. The
 * service is injected by field autowiring.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.health;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHeathProgramService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "【销售端端】健康方案")
@RequestMapping("/sales/program")
public class SalesHealthProgramController {

    private static final Logger log = LoggerFactory.getLogger(SalesHealthProgramController.class);

    @Autowired
    private IHeathProgramService heathProgramService;

    @ApiOperation(value = "查询健康方案-销售端", notes = "查询健康方案-销售端")
    @PostMapping("findHealthProgramSales")
    public Response<Object> findHealthProgramSales(@RequestBody JSONObject jsonObject){
        // The body is passed as-is, so any key renaming or defaulting has to happen in the
        // service.
        return Response.success(heathProgramService.findHealthProgramSales(jsonObject));
    }

    @ApiOperation(value = "查询测评报告-销售端", notes = "查询测评报告-销售端")
    @PostMapping("findHealthReportSales")
    public Response<Object> findHealthReportSales(@RequestBody JSONObject jsonObject){
        return Response.success(heathProgramService.findHealthReportSales(jsonObject));
    }

    @ApiOperation(value = "查询历史方案列表", notes = "查询历史方案列表")
    @PostMapping("findHistoryProgramList")
    public Response<Object> findHistoryProgramList(@RequestBody JSONObject jsonObject){
        return Response.success(heathProgramService.findHistoryProgramList(jsonObject));
    }
}
