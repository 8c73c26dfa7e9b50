/*
 * Serves the operations-side benefit write-off endpoints under /operation/commerce/benefits:
 * listing a customer's packages, grouping one package's benefits, writing benefits off, reading a
 * write-off record, paging packages and counting them by status. Each handler forwards its query
 * parameters or JSON body unchanged to the injected BenefitsService and wraps whatever it returns
 * in Response.success. The controller holds no state of its own beyond that service reference.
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
 * <p>
 * 权益核销 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/operation/commerce/benefits")
@Api(tags = "【运营端】权益核销")
public class BenefitsController {

    /**
     * Every endpoint delegates to this one service, so all business rules and validation live
     * there.
     */
    @Resource
    private BenefitsService benefitsService;

    /**
     * customerId and familyId are required, so Spring rejects a request lacking either before this
     * method runs; name and type are optional and reach the service as null when omitted.
     */
    @GetMapping("/packageList")
    @ApiOperation("套餐列表")
    public Response packageList(@RequestParam Long customerId,
                                    @RequestParam Long familyId,
                                    @RequestParam(required = false) String name,
                                    @RequestParam(required = false) Integer type) {
        List<CustomerPackage> customerPackageList = benefitsService.packageList(customerId, familyId, name, type);
        return Response.success(customerPackageList);
    }

    /**
     * Jackson writes the Integer map keys as JSON object keys in string form, so clients receive
     * keys like "1" rather than numbers.
     */
    @GetMapping("/benefitsMap")
    @ApiOperation("权益列表")
    public Response benefitsMap(@RequestParam Long packageId) {
        Map<Integer, List<CustomerBenefits>> benefitsMap = benefitsService.benefitsMap(packageId);
        return Response.success(benefitsMap);
    }

    /**
     * The record returned by the service is sent back as-is, so the caller gets the stored
     * write-off without a second lookup.
     */
    @PostMapping("/writeOff")
    @ApiOperation("核销")
    public Response writeOff(@RequestBody WriteOffDTO writeOffDTO) {
        WriteOffRecordEntity writeOffRecordEntity = benefitsService.writeOff(writeOffDTO);
        return Response.success(writeOffRecordEntity);
    }

    @GetMapping("/writeOffDetail")
    @ApiOperation("核销详情")
    public Response writeOffDetail(@RequestParam Long id) {
        WriteOffRecordEntity writeOffRecordEntity = benefitsService.writeOffDetail(id);
        return Response.success(writeOffRecordEntity);
    }

    /**
     * page and statusNum accept the same BenefitsPageDTO, so a client can post one filter to both
     * to get the listing and its per-status counts.
     */
    @PostMapping("/page")
    @ApiOperation("后台列表")
    public Response page(@RequestBody BenefitsPageDTO benefitsPageDTO) {
        Page<CustomerPackage> page = benefitsService.page(benefitsPageDTO);
        return Response.success(page);
    }

    @PostMapping("/statusNum")
    @ApiOperation("各状态数量")
    public Response statusNum(@RequestBody BenefitsPageDTO benefitsPageDTO) {
        Map<Integer, Integer> resultMap = benefitsService.statusNum(benefitsPageDTO);
        return Response.success(resultMap);
    }
}
