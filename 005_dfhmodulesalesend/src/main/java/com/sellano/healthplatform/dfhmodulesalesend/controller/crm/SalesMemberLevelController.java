/*
 * Provides sales-side member level endpoints under /sales/crm/level for paged listing, creation,
 * lookup by id, enabling or disabling, and editing. Every handler delegates to
 * SalesMemberLevelService and wraps its result with Response.success, and the controller holds no
 * state besides that service. Two handlers share the Java name openLevel and are told apart by
 * their parameter lists. One is bound to GET /openLevel with query parameters, the other to POST
 * /updateLevel with a JSON body.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesMemberLevelService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.MemberLevelDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberLevelVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@Api(tags = "【销售端】会员等级管理")
@RequestMapping("/sales/crm/level")
public class SalesMemberLevelController {

    @Autowired
    private SalesMemberLevelService operationendMemberLevelService;

    /**
     * 查询会员等级管理列表
     */
    @PostMapping("/findLevelList")
    @ApiOperation(value = "会员等级列表查询", notes = "会员等级列表查询")
    public Response<Page<MemberLevelVO>> findCustomerList(@RequestBody MemberLevelDTO memberLevelDTO){
        // The MemberLevelDTO body serves as both filter and paging input. The Java method name
        // findCustomerList has no effect on the /findLevelList route.
        Page<MemberLevelVO> customerListPage = operationendMemberLevelService.findMemberLevelList(memberLevelDTO);
        return Response.success(customerListPage);
    }

    /**
     * 新增会员等级
     */
    @PostMapping("/insertLevelList")
    @ApiOperation(value = "新增会员等级", notes = "新增会员等级")
    public Response<Boolean> insertLevelList(@RequestBody MemberLevelDTO memberLevelDTO){
        return Response.success(operationendMemberLevelService.insertLevelList(memberLevelDTO));
    }

    /**
     * 根据id查询会员等级信息
     */
    @GetMapping("/findLevelById")
    @ApiOperation(value = "根据id查询会员等级信息", notes = "根据id查询会员等级信息")
    public Response<MemberLevelVO> findLevelById(@RequestParam(value = "id", required = true) Long id){
        // The id is required, so a request without it fails parameter binding before the service
        // is called.
        return Response.success(operationendMemberLevelService.findLevelById(id));
    }

    /**
     * 启用/禁用
     */
    @GetMapping("/openLevel")
    @ApiOperation(value = "启用/禁用", notes = "启用/禁用")
    public Response<Boolean> openLevel(@RequestParam(value = "id", required = true) Long id,
                                       @RequestParam(value = "enable", required = true)Integer enable){
        // Both id and enable are required, and the enable value is passed through as given, with
        // no range check here.
        return Response.success(operationendMemberLevelService.openLevel(id,enable));
    }

    /**
     * 编辑等级信息
     */
    @PostMapping("/updateLevel")
    @ApiOperation(value = "编辑等级信息", notes = "编辑等级信息")
    public Response<Boolean> openLevel(@RequestBody MemberLevelDTO memberLevelDTO){
        return Response.success(operationendMemberLevelService.updateLevelById(memberLevelDTO));
    }
}
