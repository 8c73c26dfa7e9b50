/*
 * Serves the sales-side GET endpoint /sales/SysOrganization/getShopInfo. The required id query
 * parameter goes to ShopService.getShopInfo, and the returned ShopVO is wrapped in a success
 * Response.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.sysorganization;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description 【销售端】组织门店相关接口
 */
@RestController
@RequestMapping("/sales/SysOrganization")
@Api(value = "【销售端】组织门店相关")
public class SalesSysOrganizationController {

    @Resource
    private ShopService shopService;

    /**
     * 门店详情
     *
     * @return Response
     */
    @ApiOperation("门店详情")
    @GetMapping("/getShopInfo")
    public Response getShopInfo(@RequestParam Long id){

        // Because id is a required @RequestParam, Spring rejects a request without it before this
        // line runs. The service result is passed to Response.success without any check here.
        ShopVO vo = shopService.getShopInfo(id);
        return Response.success(vo);
    }

}
