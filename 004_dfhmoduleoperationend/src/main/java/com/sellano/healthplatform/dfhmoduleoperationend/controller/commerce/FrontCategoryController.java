/*
 * Serves the operations console's front-category endpoints: create, edit, paged listing by
 * optional name, detail, deletion, status switching and sort-value checking. Most handlers forward
 * to FrontCategoryService and wrap the result in Response.success(). Status switching loads and
 * saves the entity through FrontCategoryRepository directly. Unlike background categories, paging
 * has no status filter and the sort check has no parent id.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.commerce;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.FrontCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.commerce.SaveOrUpdateFrontCategoryDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.FrontCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.commerce.FrontCategoryService;

import io.swagger.annotations.Api;

import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description: 前台类目
 */
@RestController
@RequestMapping("/operation/commerce/frontCategory")
@Api(tags = "【运营端】前台类目")
public class FrontCategoryController {

    @Resource
    private FrontCategoryService frontCategoryService;
    @Resource
    private FrontCategoryRepository frontCategoryRepository;

    @PostMapping("/save")
    public Response save(@RequestBody SaveOrUpdateFrontCategoryDTO saveOrUpdateFrontCategoryDTO) {
        frontCategoryService.save(saveOrUpdateFrontCategoryDTO);
        return Response.success();
    }

    @PostMapping("/update")
    public Response update(@RequestBody SaveOrUpdateFrontCategoryDTO saveOrUpdateFrontCategoryDTO) {
        frontCategoryService.update(saveOrUpdateFrontCategoryDTO);
        return Response.success();
    }

    @GetMapping("/page")
    public Response page(@RequestParam(required = false) String name,
                         @RequestParam Integer pageIndex,
                         @RequestParam Integer pageSize) {
        // Only name may be null; a missing pageIndex or pageSize makes Spring reject the request.
        Page<FrontCategoryEntity> brandList = frontCategoryService.page(name, pageIndex, pageSize);
        return Response.success(brandList);
    }

    @GetMapping("/detail")
    public Response detail(@RequestParam Long id) {
        // Whatever the service returns is wrapped as is, so the client sees exactly that value.
        FrontCategoryEntity brandEntity = frontCategoryService.detail(id);
        return Response.success(brandEntity);
    }

    @GetMapping("/delete")
    public Response delete(@RequestParam Long id) {
        frontCategoryService.delete(id);
        return Response.success();
    }

    @GetMapping("/updateStatus")
    public Response delete(@RequestParam Long id, @RequestParam Integer status) {
       // An unknown id gives null, which becomes a CustomException before setStatus could fail.
       FrontCategoryEntity byId = frontCategoryRepository.getById(id);
        if (Objects.isNull(byId)) {
            throw new CustomException("参数信息不存在");
        }
        // The status value is written unchecked, and only this one field changes before updateById
        // saves the entity.
        byId.setStatus(status);
        frontCategoryRepository.updateById(byId);
        return Response.success();
    }

    @GetMapping("/validSort")
    public Response validSort(@RequestParam(required = false) Long id,   @RequestParam Integer sort) {
        // The service receives null for id when it is omitted. A null Boolean from the service
        // would throw on the unboxing in the test below.
        Boolean valid = frontCategoryService.validSort(id, sort);
        if (valid) {
            return Response.success();
        } else {
            // A duplicate sort value is returned as an error Response, not thrown.
            return Response.error("排序值重复！");
        }
    }


}
