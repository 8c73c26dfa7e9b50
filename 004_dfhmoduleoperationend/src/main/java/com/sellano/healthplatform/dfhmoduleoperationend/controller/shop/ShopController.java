/*
 * Provides the operations-side store endpoints under /operation/shop for creating, editing,
 * viewing, changing status, paged search and lookup by organization. Each handler passes its bound
 * input unchanged to the injected ShopService and wraps the result with Response.success. All
 * business rules and persistence therefore sit in that service, and the controller keeps no state
 * of its own.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.shop;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.shop.FindShopListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.shop.ShopDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.shop.ShopVO;
import com.sellano.healthplatform.dfhmoduleservice.service.shop.ShopService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
  * @description: 运营端门店相关
  */
@RestController
@Validated
@Api(tags = "【运营端】门店相关")
@RequestMapping("/operation/shop")
public class ShopController {

    /**
     * Spring injects this field by name first, then by type. It is the only collaborator, and all
     * handlers share it because the controller is a default-scoped singleton.
     */
    @Resource
    private ShopService shopService;

    @ApiOperation("新建门店")
    @PostMapping("/insertShop")
    public Response insertShop(@RequestBody ShopDTO dto) {
        // The service's Boolean outcome becomes the payload instead of an error, so a false result
        // still goes out through Response.success.
        Boolean flag = shopService.insertShop(dto);
        return Response.success(flag);
    }

    @ApiOperation("修改门店")
    @PostMapping("/updateShop")
    public Response updateShop(@RequestBody ShopDTO dto) {
        Boolean flag = shopService.updateShop(dto);
        return Response.success(flag);
    }

    @ApiOperation("详情查看")
    @GetMapping("/getShopById")
    public Response getShopById(@RequestParam Long id) {
        ShopVO vo = shopService.getShopById(id);
        return Response.success(vo);
    }

    @ApiOperation("修改门店状态")
    @GetMapping("/updateStatus")
    public Response updateStatus(@RequestParam Long id, @RequestParam Integer status) {
        Boolean flag = shopService.updateStatus(id,status);
        return Response.success(flag);
    }

    @ApiOperation("条件查询门店列表")
    @PostMapping("/findShopList")
    public Response findShopList(@RequestBody FindShopListDTO dto) {
        Page<ShopVO> shopVOPage = shopService.findShopList(dto);
        // The two-argument success overload sends the page together with its total row count,
        // which MyBatis-Plus fills in on the returned Page.
        return Response.success(shopVOPage,shopVOPage.getTotal());
    }

    @ApiOperation("根据组织ID获取门店数据")
    @GetMapping("/getShopBySysOrganizationId")
    public Response getShopBySysOrganizationId(@RequestParam Long sysOrganizationId) {
        ShopVO vo = shopService.getShopBySysOrganizationId(sysOrganizationId);
        return  Response.success(vo);
    }

}
