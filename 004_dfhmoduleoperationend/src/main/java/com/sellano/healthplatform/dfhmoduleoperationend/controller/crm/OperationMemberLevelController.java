/*
 * Exposes HTTP endpoints under /operation/crm/level for listing, creating, reading, enabling or
 * disabling and editing member levels. It also moves a family's level up or down and runs a
 * refresh that takes no parameters. Every handler forwards to the injected member-level service
 * and wraps its result with Response.success. @CrossOrigin without arguments lets browsers call
 * these endpoints from any origin.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.crm.OperationendMemberLevelService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.MemberLevelDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberLevelVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 会员等级管理
 * </p>
 */
@Validated
@RestController
@Api(tags = "【运营端】会员等级管理")
@RequestMapping("/operation/crm/level")
@CrossOrigin
public class OperationMemberLevelController {

    @Autowired
    private OperationendMemberLevelService operationendMemberLevelService;

    @PostMapping("/findLevelList")
    @ApiOperation(value ="会员等级列表查询",notes ="会员等级列表查询")
    public Response<Page<MemberLevelVO>> findCustomerList(@RequestBody MemberLevelDTO memberLevelDTO){
        Page<MemberLevelVO> customerListPage = operationendMemberLevelService.findMemberLevelList(memberLevelDTO);
        return Response.success(customerListPage);
    }

    @PostMapping("/insertLevelList")
    @ApiOperation(value ="新增会员等级",notes ="新增会员等级")
    public Response<Boolean> insertLevelList(@RequestBody MemberLevelDTO memberLevelDTO){
        return Response.success(operationendMemberLevelService.insertLevelList(memberLevelDTO));
    }

    @GetMapping("/findLevelById")
    @ApiOperation(value ="根据id查询会员等级信息",notes ="根据id查询会员等级信息")
    public Response<MemberLevelVO> findLevelById(@RequestParam(value = "id",required = true) Long id){
        return Response.success(operationendMemberLevelService.findLevelById(id));
    }

    @GetMapping("/openLevel")
    @ApiOperation(value ="启用/禁用",notes ="启用/禁用")
    public Response<Boolean> openLevel(@RequestParam(value = "id",required = true) Long id,
                                       @RequestParam(value = "enable",required = true) Integer enable){
        // enable is passed through as given, and no range check on it is made here.
        return Response.success(operationendMemberLevelService.openLevel(id,enable));
    }


    @PostMapping("/updateLevel")
    @ApiOperation(value ="编辑等级信息",notes ="编辑等级信息")
    public Response<Boolean> openLevel(@RequestBody MemberLevelDTO memberLevelDTO){
        return Response.success(operationendMemberLevelService.updateLevelById(memberLevelDTO));
    }

    @GetMapping("/memberLevelRelegation")
    @ApiOperation(value ="会员等级升降级",notes ="会员等级升降级")
    public Response<Boolean> memberLevelRelegation(@RequestParam(value = "familyId",required = true) Long familyId,
                                                   @RequestParam(value = "type",required = true) String type){
        // type is an unchecked string passed to the service unchanged along with the family id, so
        // this endpoint accepts whatever value the service accepts.
        return Response.success(operationendMemberLevelService.memberLevelRelegation(familyId,type));
    }

    @GetMapping("/refreshLevel")
    @ApiOperation(value ="保级和降级",notes ="保级和降级")
    public Response<Boolean> refreshLevel(){
        return Response.success(operationendMemberLevelService.refreshLevel());
    }
}
