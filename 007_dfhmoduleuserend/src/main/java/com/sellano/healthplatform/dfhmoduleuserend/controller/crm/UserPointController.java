/*
 * Handles customer-side point endpoints under /user/crm/point, forwarding to UserCustomerService:
 * granting points for a configured item, reading the home-page point configuration for a customer
 * and date, and checking whether points may be granted today. The grant and check endpoints share
 * the CustomerPointDTO body, but only the check passes the DTO whole.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.crm;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPointDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.health.HomePagePointsConfigVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.crm.UserCustomerService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【客户端】积分 实现类
 *
 */
@Validated
@Slf4j
@RestController
@RequestMapping("/user/crm/point")
@Api(tags = "【客户端】积分")
@RequiredArgsConstructor
public class UserPointController {
    private final UserCustomerService userService;

    @PostMapping("grantPoint")
    @ApiOperation("积分发放")
    public Response<Integer> grantPoint(@RequestBody CustomerPointDTO dto) {
        // The JSON string is built on every call, even when info logging is off, because the
        // message is concatenated before log.info runs.
        log.info("积分发放入参" + JSONObject.toJSONString(dto));
        // Unpacks four DTO fields, config item, customer id, data id and record time, as separate
        // arguments to grantPoints.
        return Response.success(userService.grantPoints(dto.getConfigItem(), dto.getCustomerId(), dto.getDataId(), dto.getRecordTime()));
    }


    @GetMapping("getPointsConfig")
    @ApiOperation("查询首页积分配置")
    public Response<HomePagePointsConfigVO> getPointsConfig(@RequestParam(value = "customerId", required = true) Long customerId, @RequestParam(value = "date", required = true) String date) {
        // date is passed as the raw string, with no parsing or format check in this method.
        return Response.success(userService.getPointsConfig(customerId, date));
    }

    @PostMapping("verifyTodayCanGrantPoint")
    @ApiOperation("校验今日是否可发放积分")
    public Response<Integer> verifyTodayCanGrantPoint(@RequestBody CustomerPointDTO dto) {
        return Response.success(userService.verifyTodayCanGrantPoint(dto));
    }
}
