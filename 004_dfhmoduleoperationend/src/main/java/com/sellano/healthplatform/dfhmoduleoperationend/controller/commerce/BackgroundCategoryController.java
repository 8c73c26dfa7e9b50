/*
 * Serves the operations console's background-category endpoints for create, edit, paged listing,
 * status switching, deletion and sort-value checking. Most handlers pass request data to
 * BackgroundCategoryService and wrap the outcome in Response.success(). The status switch is the
 * exception: it loads and writes the entity through BackgroundCategoryRepository directly,
 * bypassing the service. Failures travel as exceptions, except a duplicate sort value, which comes
 * back as an error Response.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.BackgroundCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdateBackgroundCategoryDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BackgroundCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.BackgroundCategoryService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Objects;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description: 后台类目
 */
@RestController
@RequestMapping("/operation/commerce/backgroundCategory")
@Api(tags = "【运营端】后台类目")
public class BackgroundCategoryController {

    @Resource
    BackgroundCategoryService backgroundCategoryService;
    /**
     * Used only by updateStatus for a direct load-modify-save, so any service-level rules on
     * status changes do not run there.
     */
    @Resource
    BackgroundCategoryRepository backgroundCategoryRepository;


    @PostMapping("/save")
    @ApiOperation("保存")
    public Response save(@RequestBody SaveOrUpdateBackgroundCategoryDTO saveOrUpdateBackgroundCategoryDTO) {
        // Save and update take the same DTO type, and the service decides how it is used; on
        // success the client gets an empty success Response.
        this.backgroundCategoryService.save(saveOrUpdateBackgroundCategoryDTO);
        return Response.success();
    }

    @PostMapping("/update")
    @ApiOperation("修改")
    public Response update(@RequestBody SaveOrUpdateBackgroundCategoryDTO saveOrUpdateBackgroundCategoryDTO) {
        this.backgroundCategoryService.update(saveOrUpdateBackgroundCategoryDTO);
        return Response.success();
    }


    @ApiOperation(value = "列表")
    @GetMapping("/page")
    public Response page(@RequestParam(required = false) String name,
                         @RequestParam(required = false) Integer status,
                         @RequestParam Integer pageIndex,
                         @RequestParam Integer pageSize) {
        // The request lists status before the paging values, but the service takes it last, so
        // keep this argument order when editing. name and status may be null. A missing pageIndex
        // or pageSize makes Spring reject the request before this method runs.
        Page<BackgroundCategoryEntity> backgroundCategoryEntityPage = backgroundCategoryService.page(name, pageIndex, pageSize, status);
        return Response.success(backgroundCategoryEntityPage);
    }

    @GetMapping("/updateStatus")
    @ApiOperation(value = "修改状态")
    public Response updateStatus(@RequestParam Long id, @RequestParam @ApiParam("1启动 0停用") Integer status) {
        // getById yields null for an unknown id, and the check below turns that into a
        // CustomException instead of a NullPointerException on setStatus.
        BackgroundCategoryEntity byId = backgroundCategoryRepository.getById(id);
        if (Objects.isNull(byId)) {
            throw new CustomException("参数信息不存在");
        }
        // The status is stored exactly as sent: per the parameter note 1 enables and 0 disables,
        // and no other value is rejected here.
        byId.setStatus(status);
        backgroundCategoryRepository.updateById(byId);
        return Response.success();
    }

    @GetMapping("/delete")
    public Response delete(@RequestParam Long id) {
        backgroundCategoryService.delete(id);
        return Response.success();
    }

    @GetMapping("/validSort")
    public Response validSort(@RequestParam(required = false) Long id, @RequestParam @NotNull Long parentId, @RequestParam Integer sort) {
        // id is optional, so the service receives null when the client omits it, while parentId
        // and sort are always supplied.
        Boolean valid = backgroundCategoryService.validSort(id, parentId, sort);
        // valid is a boxed Boolean, so the service must not return null or the unboxing in this
        // test throws.
        if (valid) {
            return Response.success();
        } else {
            // A clash is reported as an error Response rather than an exception, so clients must
            // read the response body to see the result.
            return Response.error("排序值重复！");
        }
    }


}
