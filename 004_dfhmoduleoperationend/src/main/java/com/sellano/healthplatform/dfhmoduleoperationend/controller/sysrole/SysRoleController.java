/*
 * Serves role management under /operation/sysRole, covering two related resources: the role itself
 * and the menu resources assigned to a role. Every handler forwards its body or required query
 * parameters to SysRoleService and returns the result through Response.success, whether it is true
 * or false. Roles are created, updated and queried with JSON bodies. Delete, status change and
 * lookups by id go through GET query parameters. Menu assignment has its own insert, update and
 * read endpoints keyed by role.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.sysrole;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysrole.SysRoleDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysrole.findSysRoleListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysrolemenu.SysRoleMenuDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysrole.SysRoleVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysrolemenu.SysRoleMenuVO;
import com.sellano.healthplatform.dfhmoduleservice.service.sysrole.SysRoleService;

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
 * @Description 系统角色
 */
@Validated
@RestController
@Api(tags = "【运营端】】角色相关")
@RequestMapping(value = "/operation/sysRole")
public class SysRoleController {

    /**
     * The only collaborator; all validation and persistence for roles and their menus is left to
     * this service.
     */
    @Resource
    private SysRoleService sysRoleService;

    /**
    * @Description 新增实体
    */
    @ApiOperation("新建角色")
    @PostMapping(value = "/insertSysRole")
    public Response insertSysRole(@RequestBody SysRoleDTO sysRoleDTO){

        // Role creation returns only a Boolean from the service, so unlike organization creation
        // the client gets no id for the new role in the response.
        Boolean flag = sysRoleService.insertSysRole(sysRoleDTO);

        return Response.success(flag);
    }

    /**
    * @Description 更新实体
    */
    @ApiOperation("修改角色")
    @PostMapping(value = "/updateSysRole")
    public Response updateSysRole(@RequestBody SysRoleDTO sysRoleDTO){

        Boolean flag = sysRoleService.updateSysRole(sysRoleDTO);

        return Response.success(flag);
    }

    /**
    * @Description 根据ID删除实体
    */
    @ApiOperation("删除角色")
    @GetMapping(value = "/deleteSysRoleById")
    public Response deleteSysRoleById(@RequestParam Long id){

        Boolean flag = sysRoleService.deleteSysRoleById(id);

        return Response.success(flag);
    }

    /**
    * @Description 更改角色状态
    */
    @ApiOperation("修改角色状态")
    @GetMapping(value = "/updateStatus")
    public Response updateStatus(@RequestParam Long id,@RequestParam Integer status){

        // id and status must both be present and numeric, otherwise Spring rejects the call; the
        // status value is passed through without checks here.
        Boolean flag = sysRoleService.updateStatus(id,status);

        return Response.success(flag);
    }

    /**
    * @Description 根据ID查询实体
    */
    @ApiOperation("获取角色详情")
    @GetMapping(value = "/getSysRoleById")
    public Response getSysRoleById(@RequestParam Long id){

        SysRoleVO vo = sysRoleService.getSysRoleById(id);

        return Response.success(vo);
    }

    /**
     * @Description 条件查询角色
     */
    @ApiOperation("条件查询角色")
    @PostMapping(value = "/findOrganization")
    public Response findOrganization(@RequestBody findSysRoleListDTO findSysRoleListDTO){

        // Returns a MyBatis-Plus page of roles matching the filter body; clients reach it at
        // /operation/sysRole/findOrganization as mapped above.
        Page<SysRoleVO> voPage = sysRoleService.findSysRoleListDTO(findSysRoleListDTO);

        return Response.success(voPage);
    }

    /**
     * @Description 新增角色资源
     */
    @ApiOperation("新增角色资源")
    @PostMapping(value = "/insertSysRoleMenu")
    public Response insertSysRoleMenu(@RequestBody SysRoleMenuDTO sysRoleMenuDTO){

        // Assigns menu resources to a role from a single SysRoleMenuDTO body; the Boolean from the
        // service is returned as is.
        Boolean flag = sysRoleService.insertSysRoleMenu(sysRoleMenuDTO);

        return Response.success(flag);
    }

    /**
     * @Description 修改角色资源
     */
    @ApiOperation("修改角色资源")
    @PostMapping(value = "/updateSysRoleMenu")
    public Response updateSysRoleMenu(@RequestBody SysRoleMenuDTO sysRoleMenuDTO){

        // Unlike the insert endpoint, updates go through updateSysRoleMenuAndOfflineStaff, so
        // every change to a role's menus runs that combined service step rather than a plain
        // update.
        Boolean flag = sysRoleService.updateSysRoleMenuAndOfflineStaff(sysRoleMenuDTO);

        return Response.success(flag);
    }

    /**
     * @Description 获取角色对应资源
     */
    @ApiOperation("获取角色对应资源")
    @GetMapping(value = "/getSysRoleMenuByRoleId")
    public Response getSysRoleMenuByRoleId(@RequestParam Long roleId){

        // Looks the assignment up by roleId, the role's id, and returns the service's
        // SysRoleMenuVO unchanged.
        SysRoleMenuVO vo = sysRoleService.getSysRoleMenuByRoleId(roleId);

        return Response.success(vo);
    }
}
