/*
 * Backs the operation-side cashier: listing a shop's packages and the front categories, showing
 * one package, placing an order and paying. Every handler calls CashierService once. The first
 * four wrap the result in Response.success, while payment returns the Response the service builds.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.commerce;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.InsertOrderDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.PayOrderDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.FrontCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.CashierService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 收银台控制器
 */
@RestController
@RequestMapping("/operation/commerce/cashier")
@Api(tags = "【运营端】收银台")
public class CashierController {

    @Resource
    private CashierService cashierService;

    /**
     * shopId is required and is the only input the service gets for building the package list.
     */
    @GetMapping("/pullPackage")
    @ApiOperation("拉取收银台商品")
    public Response pullPackage(@RequestParam Long shopId){
        List<PackageEntity> packageEntityList = cashierService.pullPackage(shopId);
        return Response.success(packageEntityList);
    }

    /**
     * Takes no parameters, so the category list returned depends only on the service.
     */
    @GetMapping("/pullCategory")
    @ApiOperation("拉取收银台类目")
    public Response pullCategory(){
        List<FrontCategoryEntity> frontCategoryEntityList = cashierService.pullCategory();
        return Response.success(frontCategoryEntityList);
    }

    @GetMapping("/packageDetail")
    @ApiOperation("套餐详情")
    public Response packageDetail(@RequestParam Long packageId){
        PackageEntity detail = cashierService.packageDetail(packageId);
        return Response.success(detail);
    }

    /**
     * The OrderEntity the service returns is sent back whole inside the success Response.
     */
    @PostMapping("/insertOrder")
    @ApiOperation("下单")
    public Response insertOrder(@RequestBody InsertOrderDTO insertOrderDTO){
        OrderEntity orderEntity = cashierService.insertOrder(insertOrderDTO);
        return Response.success(orderEntity);
    }

    /**
     * Unlike the other handlers, the service builds the Response itself, so its success or failure
     * content comes from CashierService. The raw HttpServletRequest is handed over along with the
     * body, so the service can read request details.
     */
    @PostMapping("/payOrder")
    @ApiOperation("支付")
    public Response payOrder(HttpServletRequest request,
                             @RequestBody PayOrderDTO payOrderDTO){
        return cashierService.payOrder(request, payOrderDTO);
    }
}
