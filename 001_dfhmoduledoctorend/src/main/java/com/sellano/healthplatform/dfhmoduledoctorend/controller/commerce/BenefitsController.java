/*
 * Serves two read-only doctor-side queries on customer packages. One lists a customer's packages
 * within a family, and the other returns one package's benefits grouped under integer keys. Each
 * handler passes its request parameters to the injected BenefitsService and wraps the result in
 * Response.success, keeping no state of its own.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.commerce;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/doctor/commerce/benefits")
@Api(tags = "【医生端】权益核销")
public class BenefitsController {

    @Resource
    private BenefitsService benefitsService;

    @GetMapping("/packageList")
    @ApiOperation("套餐列表")
    public Response packageList(@RequestParam Long customerId, @RequestParam Long familyId, @RequestParam(required = false) String name,
                                @RequestParam(required = false) Integer type) {
        // customerId and familyId are required, so Spring rejects a request missing either one
        // before the service runs. name and type are optional and arrive as null when omitted.
        List<CustomerPackage> customerPackageList = benefitsService.packageList(customerId, familyId, name, type);
        return Response.success(customerPackageList);
    }

    @GetMapping("/benefitsMap")
    @ApiOperation("权益列表")
    public Response benefitsMap(@RequestParam Long packageId) {
        // The grouping under Integer keys is decided by BenefitsService; the map is returned in
        // the response unchanged.
        Map<Integer, List<CustomerBenefits>> benefitsMap = benefitsService.benefitsMap(packageId);
        return Response.success(benefitsMap);
    }

}
