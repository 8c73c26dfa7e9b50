/*
 * Exposes organization management endpoints under /operation/sysOrganization for the operation
 * console. Each handler takes a JSON body or required query parameters, passes it to the injected
 * SysOrganizationService, and wraps whatever comes back in Response.success. None of the handlers
 * checks the service result, so a false flag or an empty lookup still goes back inside a success
 * response. Create and update use POST with bodies. Delete, status change and detail reads use GET
 * with query parameters. Two tree queries are offered: an unfiltered full list and a filtered,
 * paged one.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.sysorganization;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysorganization.FindSysOrganizationDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysorganization.SysOrganizationDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysorganization.SysOrganizationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.sysorganization.SysOrganizationService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 系统组织
 */
@Validated
@RestController
@Api(tags = "【运营端】】组织相关")
@RequestMapping(value = "/operation/sysOrganization")
public class SysOrganizationController {

    @Resource
    private SysOrganizationService sysOrganizationService;

    /**
    * @Description 新增实体
    */
    @ApiOperation("新建组织")
    @PostMapping(value = "/insertSysOrganization")
    public Response insertSysOrganization(@RequestBody SysOrganizationDTO sysOrganizationDTO){

        // The Long returned by the service is sent straight back as the success payload, so the
        // client can use it afterwards with getById, updateStatus or deleteSysOrganizationById.
        Long id = sysOrganizationService.insertSysOrganization(sysOrganizationDTO);

        return Response.success(id);
    }

    /**
    * @Description 更新实体
    */
    @ApiOperation("修改组织")
    @PostMapping(value = "/updateSysOrganization")
    public Response updateSysOrganization(@RequestBody SysOrganizationDTO sysOrganizationDTO){

        Boolean flag = sysOrganizationService.updateSysOrganization(sysOrganizationDTO);

        return Response.success(flag);
    }

    /**
    * @Description 根据ID删除实体
    */
    @ApiOperation("删除组织")
    @GetMapping(value = "/deleteSysOrganizationById")
    public Response deleteSysOrganizationById(@RequestParam Long id){

        // The id is a required query parameter; Spring rejects the request before this line if it
        // is missing or not numeric, so the service always receives a value.
        Boolean flag = sysOrganizationService.deleteSysOrganizationById(id);

        return Response.success(flag);
    }

    /**
    * @Description 更改组织状态
    */
    @ApiOperation("修改组织状态")
    @GetMapping(value = "/updateStatus")
    public Response updateStatus(@RequestParam Long id,@RequestParam Integer status){

        // Both id and status are required and numeric, but no range check is made here; whatever
        // status the client sends reaches the service unchanged.
        Boolean flag = sysOrganizationService.updateStatus(id,status);

        return Response.success(flag);
    }

    /**
    * @Description 获取组织详情
    */
    @ApiOperation("获取组织详情")
    @GetMapping(value = "/getById")
    public Response getById(@RequestParam Long id){

        SysOrganizationVO sysOrganizationVO = sysOrganizationService.getById(id);

        return Response.success(sysOrganizationVO);
    }

    /**
    * @Description 查询全部组织树
    */
    @ApiOperation("查询全部组织树")
    @GetMapping(value = "/findOrganizationTree")
    public Response findOrganizationTree(){

        // Uses the no-argument overload, which returns a plain List with no paging.
        List<SysOrganizationVO> organizationTree = sysOrganizationService.findOrganizationTree();

        return Response.success(organizationTree);
    }

    /**
    * @Description 条件查询组织树
    */
    @ApiOperation("条件查询组织树")
    @PostMapping(value = "/findOrganization")
    public Response findOrganization(@RequestBody FindSysOrganizationDTO findSysOrganizationDTO){

        // This is the overload of findOrganizationTree that takes the filter DTO and returns a
        // MyBatis-Plus Page rather than a full List, so paging details come from the request body.
        Page<SysOrganizationVO> organizationTree = sysOrganizationService.findOrganizationTree(findSysOrganizationDTO);

        return Response.success(organizationTree);
    }

}
