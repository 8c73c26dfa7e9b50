/*
 * Exposes finance queries under /operation/commerce/finance, both driven by the same
 * FinancePageDTO body.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.commerce;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.FinancePageDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.FinanceManagerService;

import io.swagger.annotations.Api;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 财务控制器
 */
@RestController
@RequestMapping("/operation/commerce/finance")
@Api(tags = "【运营端】财务")
public class FinanceController {

    @Resource
    private FinanceManagerService financeManagerService;

    /**
     * Returns whatever FinanceManagerService.page builds from the filter, wrapped in a success
     * Response.
     */
    @PostMapping("/page")
    public Response page(@RequestBody FinancePageDTO financePageDTO){
        return Response.success(financeManagerService.page(financePageDTO));
    }

    /**
     * Mapped to /totalMap though the method is named totalNum. It runs the same DTO through
     * totalMap, so one body can be sent to both endpoints.
     */
    @PostMapping("/totalMap")
    public Response totalNum(@RequestBody FinancePageDTO financePageDTO){
        return Response.success(financeManagerService.totalMap(financePageDTO));
    }
}
