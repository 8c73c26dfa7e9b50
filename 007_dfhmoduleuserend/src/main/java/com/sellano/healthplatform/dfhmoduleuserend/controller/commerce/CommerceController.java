/*
 * Serves the user-facing commerce endpoints under /user/commerce as thin pass-throughs: each reads
 * request parameters, fixes a few fields on the query DTO where needed, calls one of four injected
 * services and wraps the result in a success Response. Categories come from CashierService,
 * packages from PackageService, and orders from OrderScanService. A customer's benefits, packages
 * and write-off records come from BenefitsService. Paged results are returned as MyBatis-Plus Page
 * objects.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.OrderPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.PointPackagePageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.FrontCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPackage;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BenefitsService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.CashierService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.OrderScanService;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.PackageService;

import io.swagger.annotations.Api;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "【用户端】电商相关接口")
@RequestMapping("/user/commerce")
public class CommerceController {
    @Resource
    private PackageService packageService;
    @Resource
    private CashierService cashierService;
    @Resource
    private OrderScanService orderScanService;
    @Resource
    private BenefitsService benefitsService;

    @GetMapping("/pullCategory")
    public Response pullCategory() {
        List<FrontCategoryEntity> frontCategoryEntityList = cashierService.pullCategory();
        return Response.success(frontCategoryEntityList);
    }

    @PostMapping("/pointPackagePage")
    public Response pointPackagePage(@RequestBody PointPackagePageDTO pointPackagePageDTO) {
        // Overwrites any pointConvertMember value the client sent with 1, so this endpoint always
        // queries with that filter value whatever the request body held.
        pointPackagePageDTO.setPointConvertMember(1);
        Page<PackageEntity> packageEntityPage = packageService.pointPackagePage(pointPackagePageDTO);
        return Response.success(packageEntityPage);
    }

    @GetMapping("/packageDetail")
    public Response packageDetail(@RequestParam Long id) {
        return Response.success(packageService.detail(id));
    }

    @PostMapping("/orderPage")
    public Response orderPage(@RequestHeader String platform, @RequestBody(required = false) OrderPageDTO orderPageDTO) {
        // The body is optional; the defaults of page 1 and size 10 apply only when the whole body
        // is missing, while a body that omits the paging fields passes its own values on
        // unchanged.
        if (orderPageDTO == null) {
            orderPageDTO = new OrderPageDTO();
            orderPageDTO.setPageIndex(1);
            orderPageDTO.setPageSize(10);
        }
        // mergeStatus is forced to 1, and platform comes from the required platform header,
        // replacing whatever the body held; Spring rejects a request without that header before
        // this method runs.
        orderPageDTO.setMergeStatus(1);
        orderPageDTO.setPlatform(platform);
        // Paging values travel both inside the DTO and as separate arguments; with no body this
        // becomes page(dto, 1, 10).
        Page<OrderEntity> orderScanVOList = orderScanService.page(orderPageDTO, orderPageDTO.getPageIndex(), orderPageDTO.getPageSize());
        return Response.success(orderScanVOList);
    }

    @GetMapping("/orderDetail")
    public Response orderDetail(@RequestParam Long orderId) {
        Map<String, Object> resultMap = orderScanService.detail(orderId);
        return Response.success(resultMap);
    }

    @GetMapping("/myBenefitsPage")
    public Response myBenefitsPage(@RequestParam Integer serviceWay, @RequestParam Long customerId, @RequestParam Integer pageIndex, @RequestParam Integer pageSize, @RequestParam(required = false) Integer benefitsType) {
        // customerId is taken from the query string as given; benefitsType is optional and reaches
        // the service as null when omitted, while the other four parameters are required.
        Page<CustomerBenefits> page = benefitsService.myBenefitsPage(serviceWay, customerId, pageIndex, pageSize, benefitsType);
        return Response.success(page);
    }

    @GetMapping("/myPackagePage")
    public Response myPackagePage(@RequestParam Long customerId, @RequestParam Integer pageIndex, @RequestParam Integer pageSize) {
        Page<CustomerPackage> customerPackagePage = benefitsService.myPackagePage(customerId, pageIndex, pageSize);
        return Response.success(customerPackagePage);
    }

    @GetMapping("/writeOffPage")
    public Response writeOffPage(@RequestParam Long customerId, @RequestParam Integer pageIndex, @RequestParam Integer pageSize) {
        Page<WriteOffRecordEntity> writeOffPage = benefitsService.writeOffPage(customerId, pageIndex, pageSize);
        return Response.success(writeOffPage);
    }
}
