/*
 * Gives operators HTTP endpoints to create, update, page through, view and delete health service
 * records. Each handler hands its input straight to HealthServiceService and wraps the result, or
 * nothing, in Response.success. Save and update take the same DTO body. Paging and deletion are
 * GET requests driven by query parameters.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdateHealthServiceDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.HealthServiceService;

import io.swagger.annotations.Api;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 运营端-服务管理
 */
@RestController
@RequestMapping("/operation/commerce/healthService")
@Api(tags = "【运营端】服务管理")
public class HealthServiceController {

    /**
     * Injected by the container; it is the controller's only state and does all of the work.
     */
    @Resource
    private HealthServiceService healthServiceService;

    /**
     * 保存
     */
    @PostMapping("/save")
    public Response save(@RequestBody SaveOrUpdateHealthServiceDTO saveOrUpdateHealthServiceDTO) {
        // Nothing is returned from the service, so success only means the call finished without
        // throwing; any exception goes on to the framework's handling.
        healthServiceService.save(saveOrUpdateHealthServiceDTO);
        return Response.success();
    }

    /**
     * 更新
     */
    @PostMapping("/update")
    public Response update(@RequestBody SaveOrUpdateHealthServiceDTO saveOrUpdateHealthServiceDTO) {
        healthServiceService.update(saveOrUpdateHealthServiceDTO);
        return Response.success();
    }

    /**
     * 分页列表
     */
    @GetMapping("/page")
    public Response page(@RequestParam(required = false) String name,
                         @RequestParam Integer pageIndex,
                         @RequestParam Integer pageSize) {
        // A request without name passes null, and the fourth argument is always null from this
        // endpoint; pageIndex and pageSize are required, so Spring rejects requests missing either
        // before this line runs.
        Page<HealthServiceEntity> backgroundCategoryEntityPage = healthServiceService.page(name, pageIndex,
                pageSize, null);
        return Response.success(backgroundCategoryEntityPage);
    }

    /**
     * 详情
     */
    @GetMapping("/detail")
    public Response detail(@RequestParam Long id) {
        HealthServiceEntity healthServiceEntity = healthServiceService.detail(id);
        return Response.success(healthServiceEntity);
    }

    /**
     * 删除
     */
    @GetMapping("/delete")
    public Response delete(@RequestParam Long id) {
        // Deletion is exposed as a GET keyed by id, and the response carries no data.
        healthServiceService.delete(id);
        return Response.success();
    }
}
