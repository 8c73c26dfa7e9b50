/*
 * Provides the user-facing food endpoints under /user/food/v2: the daily calorie situation, a
 * nutrition analysis over a date range, and clearing of check-in records. Each handler passes its
 * request parameters or body unchanged to IFoodService and wraps the result in Response.success.
 * No parsing, validation or state handling happens here, so date formats, the meaning of type, and
 * the shape of the clear request are all decided by the service.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.health;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IFoodService;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.NormListVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 食物接口
 */
@RestController
@Api(tags = {"【客户端】食物接口API"})
@RequestMapping("/user/food/v2")
@Slf4j
@RequiredArgsConstructor
public class UserFoodController {

    // Filled through the constructor that Lombok's @RequiredArgsConstructor generates for this
    // final field.
    private final IFoodService foodService;

    /**
     * @description 查询当天的热量情况
     */
    @ApiOperation(value = "查询当天的热量情况", notes = "查询当天的热量情况")
    @GetMapping("/findHeatSituation")
    public Response<List<NormListVO>> findHeatSituation(@RequestParam(value = "customerId", required = true) Long customerId,
                                                        @RequestParam(value = "date", required = true) String date) {
        // date arrives as a raw string and is not parsed here; a value the service cannot read
        // fails inside the service, not in this controller.
        return Response.success(foodService.findHeatSituation(customerId, date));
    }

    /**
     * @description 查询营养分析结果
     */
    @ApiOperation(value = "查询营养分析结果", notes = "查询营养分析结果")
    @GetMapping("/findAnalyzeResult")
    public Response<Object> findAnalyzeResult(@RequestParam(value = "customerId", required = true) Long customerId,
                                              @RequestParam(value = "type", required = true) Integer type,
                                              @RequestParam(value = "startDate", required = true) String startDate,
                                              @RequestParam(value = "endDate", required = true) String endDate) {
        // All four parameters are required, so Spring rejects the request before this line if any
        // is missing; the Object return type lets the service decide the payload shape.
        return Response.success(foodService.findAnalyzeResult(customerId, type, startDate, endDate));
    }

    /**
     * @description 清理打卡记录
     */
    @ApiOperation(value = "清理打卡记录", notes = "清理打卡记录")
    @PostMapping("/clearData")
    public Response<Object> clearData(@RequestBody JSONObject jsonObject) {
        // The whole JSON body is forwarded as-is; no field is checked in this controller.
        return Response.success(foodService.clearData(jsonObject));
    }

}
