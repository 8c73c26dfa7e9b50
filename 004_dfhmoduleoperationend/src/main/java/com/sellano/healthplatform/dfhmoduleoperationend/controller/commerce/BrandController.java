/*
 * Provides brand maintenance endpoints under /operation/commerce/brand, each making one
 * BrandService call. Save and update share SaveOrUpdateBrandDTO and return an empty success
 * Response, while the page and detail endpoints return BrandEntity data directly.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdateBrandDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BrandEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BrandService;

import io.swagger.annotations.Api;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 品牌管理
 */
@RestController
@RequestMapping("/operation/commerce/brand")
@Api(tags = "【运营端】品牌管理")
public class BrandController {

    @Resource
    BrandService brandService;

    @PostMapping("/save")
    public Response save(@RequestBody SaveOrUpdateBrandDTO saveOrUpdateBrandDTO){
        brandService.insertBrand(saveOrUpdateBrandDTO);
        return Response.success();
    }

    @PostMapping("/update")
    public Response update(@RequestBody SaveOrUpdateBrandDTO saveOrUpdateBrandDTO){
        brandService.updateBrand(saveOrUpdateBrandDTO);
        return Response.success();
    }

    /**
     * name is optional and is passed on as null when omitted, while pageIndex and pageSize are
     * required. A request with only pageIndex=1&pageSize=10 calls findBrandList(null, 1, 10).
     */
    @GetMapping("/page")
    public Response page(@RequestParam(required = false) String name,
                         @RequestParam Integer pageIndex,
                         @RequestParam Integer pageSize){
        Page<BrandEntity> brandList = brandService.findBrandList(name, pageIndex, pageSize);
        return Response.success(brandList);
    }

    @GetMapping("/detail")
    public Response detail(@RequestParam Long id){
        BrandEntity brandEntity = brandService.detail(id);
        return Response.success(brandEntity);
    }

    /**
     * Removal is triggered by a GET with a required id, and the response carries no data, only
     * success.
     */
    @GetMapping("/delete")
    public Response delete(@RequestParam Long id ){
        brandService.deleteBrandById(id);
        return Response.success();
    }

}
