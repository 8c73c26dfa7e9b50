/*
 * Provides the operations-side staff endpoints under /operation/staff for create, edit, delete,
 * enable or disable, details, password check and change, organization tree, members of an
 * organization, permission menu tree and paged search. Every handler calls StaffService except the
 * menu-tree request, which goes to OperationStaffService. Handlers that take a platform request
 * header pass it on, either as an argument or by copying it into the DTO before the call. Each
 * handler wraps the service result with Response.success.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.staff;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.operationstaff.OperationStaffService;
import com.sellano.healthplatform.dfhmoduleservice.dto.login.PasswordRecoveryDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.FindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.StaffDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.StaffSysRoleMenuTreeDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysmenu.SysMenuVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysorganization.SysOrganizationVO;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Validated
@Api(tags = "【运营端】员工管理")
@RequestMapping("/operation/staff")
public class StaffController {

    private static final Logger log = LoggerFactory.getLogger(StaffController.class);
    /**
     * This service handles every endpoint in this controller except the role menu tree.
     */
    @Resource
    private StaffService staffService;
    /**
     * Only getStaffSysRoleMenuTreeByDto uses this service.
     */
    @Resource
    private OperationStaffService operationStaffService;

    @ApiOperation("新建员工")
    @PostMapping("/insertStaff")
    public Response insertStaff(@RequestBody StaffDTO dto) {
        Boolean flag = staffService.insertStaff(dto);
        return Response.success(flag);
    }

    @ApiOperation("修改员工")
    @PostMapping("/updateStaff")
    public Response updateStaff(@RequestBody StaffDTO dto) {
        Boolean flag = staffService.updateStaff(dto);
        return Response.success(flag);
    }

    @ApiOperation("删除员工")
    @GetMapping("/deleteStaff")
    public Response deleteStaffById(@RequestParam Long id) {
        Boolean flag = staffService.deleteStaffById(id);
        return Response.success(flag);
    }

    @ApiOperation("禁用启用员工")
    @GetMapping("/updateEnableStatus")
    public Response updateEnableStatus(@RequestHeader String platform, @RequestParam Long id, @RequestParam Integer status) {
        // The platform header is required by default, so Spring rejects a request without it
        // before the service is reached. The header goes to the service as the first argument,
        // together with the target id and the new status.
        Boolean flag = staffService.updateEnableStatus(platform, id, status);
        return Response.success(flag);
    }

    @ApiOperation("获取员工详情")
    @GetMapping("/getStaffById")
    public Response getStaffById(@RequestParam Long id) {
        StaffVO staff = staffService.getStaffById(id);
        return Response.success(staff);
    }

    @ApiOperation("效验密码")
    @GetMapping("/validationPassword")
    public Response<Boolean> validationPassword(@RequestParam Long id,@RequestParam String password){
       // The password arrives as a query parameter. The service's boolean becomes the payload, so
       // a mismatch comes back as a success response holding false.
       boolean flag = staffService.validationPassword(id,password);
       return Response.success(flag);
    }
    @ApiOperation("修改员工基本信息")
    @PostMapping("/updateStaffInfo")
    public Response<Boolean> updateStaffInfo(@RequestParam Long id,@RequestParam String name, @RequestParam Integer sex,@RequestParam String avatar,@RequestParam Long positionId){
        // All five values are required request parameters, so a caller must send every one,
        // including unchanged ones, or Spring rejects the request.
        boolean flag = staffService.updateStaffInfo(id,name,sex,avatar,positionId);
        return Response.success(flag);
    }

    @ApiOperation("修改密码")
    @PostMapping("/updatePassword")
    public Response<Boolean> passwordRecovery(@RequestHeader String platform, @RequestBody PasswordRecoveryDTO dto) {
        // The header value overwrites any platform sent in the body, so the service sees the one
        // from the request header. This step must come before updatePassword is called.
        dto.setPlatform(platform);
        boolean flag = staffService.updatePassword(dto);
        return Response.success(flag);
    }

    @ApiOperation("获取员工组织信息")
    @GetMapping("/getSysOrganizationTreeByStaffId")
    public Response getSysOrganizationTreeByStaffId(@RequestHeader String platform, @RequestParam Long staffId) {
        List<SysOrganizationVO> voList =  staffService.getSysOrganizationTreeByStaffId(platform,staffId);
        return Response.success(voList);
    }

    @ApiOperation("获取组织下人员信息")
    @GetMapping("/getStaffListByOrganizationId")
    public Response getStaffListByOrganizationId(@RequestParam Long organizationId,@RequestParam Long menuId) {
        // Both organizationId and menuId are required, and the two are passed together to the
        // service's combined lookup.
        List<StaffVO> voList =  staffService.getStaffListByOrganizationIdAndMenuId(organizationId,menuId);
        return Response.success(voList);
    }

    @ApiOperation("获取员工资源点信息")
    @PostMapping("/getStaffSysRoleMenuTreeByDto")
    public Response getStaffSysRoleMenuTreeByDto(@RequestHeader String platform, @RequestBody StaffSysRoleMenuTreeDTO dto) {
        // This follows the same header-into-DTO step as the password change and must happen before
        // the DTO reaches OperationStaffService.
        dto.setPlatform(platform);
        List<SysMenuVO> voList =  operationStaffService.getStaffSysRoleMenuTreeByDto(dto);
        return Response.success(voList);
    }
    @ApiOperation("条件查询员工")
    @PostMapping("/findStaffList")
    public Response<Page<StaffVO>> findStaffList(@RequestBody FindStaffListDTO dto){
        Page<StaffVO> page = staffService.findStaffList(dto);
        // Unlike the shop list, this handler does not pass the total separately, so callers read
        // it from the serialized Page.
        return Response.success(page);
    }

}
