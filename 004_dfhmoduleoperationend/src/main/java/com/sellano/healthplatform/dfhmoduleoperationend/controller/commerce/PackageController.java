/*
 * Serves package-management endpoints for the operations console: save, update, filtered paging,
 * detail, two status switches and overall counts. Each handler forwards its parameters to
 * PackageService unchanged and wraps the result, or an empty success, in Response. All validation
 * and state rules therefore live in the service.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.PackageScanDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdatePackageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.PackageService;

import io.swagger.annotations.Api;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description: 套餐管理
 */
@RestController
@RequestMapping("/operation/commerce/package")
@Api(tags = "【运营端】套餐管理")
public class PackageController {

    @Resource
    private PackageService packageService;

    @PostMapping("/save")
    public Response save(@RequestBody SaveOrUpdatePackageDTO saveOrUpdatePackageDTO) {
        packageService.save(saveOrUpdatePackageDTO);
        return Response.success();
    }

    @PostMapping("/update")
    public Response update(@RequestBody SaveOrUpdatePackageDTO saveOrUpdatePackageDTO) {
        packageService.update(saveOrUpdatePackageDTO);
        return Response.success();
    }

    /**
     * The filter comes from the JSON body while pageIndex and pageSize come from query parameters,
     * so a client must send both. A missing body or paging value makes Spring reject the request.
     */
    @PostMapping("/page")
    public Response page(@RequestBody PackageScanDTO packageScanDTO,
                         @RequestParam Integer pageIndex,
                         @RequestParam Integer pageSize) {
        Page<PackageEntity> backgroundCategoryEntityPage = packageService.page(packageScanDTO, pageIndex, pageSize);
        return Response.success(backgroundCategoryEntityPage);
    }

    @GetMapping("/detail")
    public Response detail(@RequestParam Long id) {
        // The entity from the service is wrapped as is.
        PackageEntity healthServiceEntity = packageService.detail(id);
        return Response.success(healthServiceEntity);
    }

    @GetMapping("/updateFrontType")
    public Response updateFrontType(@RequestParam Long id, @RequestParam Integer status) {
        packageService.updateFrontType(id, status);
        return Response.success();
    }

    @GetMapping("/updatePutaway")
    public Response updatePutway(@RequestParam Long id, @RequestParam Integer status) {
        packageService.updatePutaway(id, status);
        return Response.success();
    }

    @GetMapping("/totalNum")
    public Response totalNum() {
        // Takes no parameters and returns the service's map from string keys to long counts
        // without changing it.
        Map<String, Long> resultMap = packageService.totalNum();
        return Response.success(resultMap);
    }

}
