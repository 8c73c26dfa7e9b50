/*
 * Gives operators HTTP endpoints for redeeming ("writing off") customer benefits. They list a
 * customer's packages within a family, fetch one package's benefits grouped under an Integer key,
 * perform a write-off and read a write-off record back, and list packages page by page or count
 * them per status. Each handler delegates to BenefitsService and wraps what it returns in
 * Response.success. The controller holds no state apart from the injected service.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.BenefitsPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.WriteOffDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 运营端-权益核销
 */
@RestController
@RequestMapping("/operation/commerce/benefits")
@Api(tags = "【运营端】权益核销")
public class OperationBenefitsController {

    /**
     * Injected by the container; it is shared by all six handlers.
     */
    @Resource
    private BenefitsService benefitsService;

    /**
     * 套餐列表
     */
    @GetMapping("/packageList")
    @ApiOperation("套餐列表")
    public Response packageList(@RequestParam Long customerId,
                                @RequestParam Long familyId,
                                @RequestParam(required = false) String name,
                                @RequestParam(required = false) Integer type) {
        // customerId and familyId are required, while name and type are optional and reach the
        // service as null when omitted.
        List<CustomerPackage> customerPackageList = benefitsService.packageList(customerId, familyId, name,
                type);
        return Response.success(customerPackageList);
    }


    /**
     * 权益列表
     */
    @GetMapping("/benefitsMap")
    @ApiOperation("权益列表")
    public Response benefitsMap(@RequestParam Long packageId) {
        // The grouped map from the service is returned as-is, with its Integer keys unchanged.
        Map<Integer, List<CustomerBenefits>> benefitsMap = benefitsService.benefitsMap(packageId);
        return Response.success(benefitsMap);
    }

    /**
     * 核销
     */
    @PostMapping("/writeOff")
    @ApiOperation("核销")
    public Response writeOff(@RequestBody WriteOffDTO writeOffDTO) {
        // The write-off record the service produces is returned, so the caller sees the outcome
        // without a second request.
        WriteOffRecordEntity writeOffRecordEntity = benefitsService.writeOff(writeOffDTO);
        return Response.success(writeOffRecordEntity);
    }

    /**
     * 核销详情
     */
    @GetMapping("/writeOffDetail")
    @ApiOperation("核销详情")
    public Response writeOffDetail(@RequestParam Long id) {
        WriteOffRecordEntity writeOffRecordEntity = benefitsService.writeOffDetail(id);
        return Response.success(writeOffRecordEntity);
    }

    /**
     * 后台列表
     */
    @PostMapping("/page")
    @ApiOperation("后台列表")
    public Response page(@RequestBody BenefitsPageDTO benefitsPageDTO) {
        // The filters arrive in a POST body, not query parameters, and the same DTO also drives
        // statusNum.
        Page<CustomerPackage> page = benefitsService.page(benefitsPageDTO);
        return Response.success(page);
    }

    /**
     * 各状态数量
     */
    @PostMapping("/statusNum")
    @ApiOperation("各状态数量")
    public Response statusNum(@RequestBody BenefitsPageDTO benefitsPageDTO) {
        // Given the same BenefitsPageDTO that page accepts, the service returns counts keyed by an
        // Integer status, so a list view and its status tabs can share one filter.
        Map<Integer, Integer> resultMap = benefitsService.statusNum(benefitsPageDTO);
        return Response.success(resultMap);
    }
}
