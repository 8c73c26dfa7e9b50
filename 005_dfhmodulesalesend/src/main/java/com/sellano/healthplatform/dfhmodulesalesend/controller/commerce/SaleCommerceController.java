/*
 * Serves the sales-side commerce endpoints under /sales/commerce: package listing and detail,
 * checkout order creation, order paging, detail and totals, and a customer's benefits, packages
 * and write-off records. Each handler binds its input, delegates to one of four injected services
 * and wraps the result in Response.success. The only logic of its own is in orderPage, which
 * supplies default paging when no body arrives and stamps the platform header onto the query.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.InsertOrderDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.OrderPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SalesPackagePageDTO;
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

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 销售端电商相关接口
 */
@RestController
@RequestMapping("/sales/commerce")
@Api(tags = "【销售端】电商相关接口")
public class SaleCommerceController {

    /**
     * The four services are field-injected by name; each handler calls exactly one of them and
     * keeps nothing between calls.
     */
    @Resource
    private PackageService packageService;

    @Resource
    private CashierService cashierService;

    @Resource
    private OrderScanService orderScanService;

    @Resource
    private BenefitsService benefitsService;


    /**
     * 分页查询套餐
     */
    @PostMapping(value = "/packageList")
    public Response<Page<PackageEntity>> packageList(@RequestBody SalesPackagePageDTO salesPackagePageDTO) {
        // Paging and filter values travel inside the DTO, so the page returned is whatever the
        // service builds from it.
        Page<PackageEntity> page = packageService.packageList(salesPackagePageDTO);
        return Response.success(page);
    }

    /**
     * 收银统一下单接口
     */
    @PostMapping("/insertOrder")
    public Response insertOrder(@RequestBody InsertOrderDTO insertOrderDTO){
        // Creates the order in one call to the cashier service and returns the resulting
        // OrderEntity as the response data.
        OrderEntity orderEntity = cashierService.insertOrder(insertOrderDTO);
        return Response.success(orderEntity);
    }

    /**
     * 商品详情
     */
    @GetMapping("/packageDetail")
    public Response packageDetail(@RequestParam("packageId") Long packageId){
        // packageId is required; Spring rejects a missing value before the lookup.
        return Response.success(packageService.detail(packageId));
    }

    /**
     * 订单分页
     */
    @PostMapping("/orderPage")
    public Response page(@RequestHeader String platform, @RequestBody(required = false) OrderPageDTO orderPageDTO){
        // The body is optional; when it is absent, a fresh query defaults to page 1 with 10 rows,
        // so the paging getters below are not called on null.
        if (orderPageDTO == null) {
            orderPageDTO = new OrderPageDTO();
            orderPageDTO.setPageIndex(1);
            orderPageDTO.setPageSize(10);
        }
        // The platform header is required and always overwrites any platform sent in the body,
        // e.g. a body naming one platform and a header naming another queries the header's
        // platform.
        orderPageDTO.setPlatform(platform);
        Page<OrderEntity> orderScanVOList = orderScanService.page(orderPageDTO,orderPageDTO.getPageIndex(),orderPageDTO.getPageSize());
        return Response.success(orderScanVOList);
    }

    /**
     * 订单详情
     */
    @GetMapping("/orderDetail")
    public Response detail(@RequestParam Long orderId){
        Map<String, Object> resultMap = orderScanService.detail(orderId);
        return Response.success(resultMap);
    }

    /**
     * 订单统计
     */
    @PostMapping("/orderTotal")
    public Response orderTotal(@RequestBody OrderPageDTO orderPageDTO){
        // Only timeType and creatorId are read from the body, so any paging or platform fields in
        // it are ignored; unlike orderPage, the body is required here.
        Map<String, Object> resultMap = orderScanService.orderTotal(orderPageDTO.getTimeType(),orderPageDTO.getCreatorId());
        return Response.success(resultMap);
    }

    /**
     * 查询权益列表
     * @param serviceWay 服务方式
     * @param customerId 客户ID
     */
    @GetMapping("/myBenefitsPage")
    public Response myBenefitsPage(@RequestParam Integer serviceWay,
                                   @RequestParam Long customerId,
                                   @RequestParam Integer pageIndex,
                                   @RequestParam Integer pageSize,
                                   @RequestParam(required = false) Integer benefitsType){
        // benefitsType is the only optional filter and is passed as null when omitted; every other
        // parameter is required.
        Page<CustomerBenefits> page = benefitsService.myBenefitsPage(serviceWay,customerId,pageIndex,pageSize,benefitsType);
        return Response.success(page);
    }

    /**
     * 查询客户套餐数据
     */
    @GetMapping("/myPackagePage")
    public Response myPackagePage(@RequestParam Long customerId,@RequestParam Integer pageIndex,@RequestParam Integer pageSize){
        // Paging values come straight from required query parameters; no defaults are applied as
        // in orderPage.
        Page<CustomerPackage> customerPackagePage = benefitsService.myPackagePage(customerId,pageIndex,pageSize);
        return Response.success(customerPackagePage);
    }

    /**
     * 查询客户的核销记录
     */
    @GetMapping("/writeOffPage")
    public Response writeOffPage(@RequestParam Long customerId,@RequestParam Integer pageIndex,@RequestParam Integer pageSize){
        // Same paging contract as myPackagePage: all three parameters must be present or Spring
        // rejects the request.
        Page<WriteOffRecordEntity> writeOffPage = benefitsService.writeOffPage(customerId,pageIndex,pageSize);
        return Response.success(writeOffPage);
    }
}
