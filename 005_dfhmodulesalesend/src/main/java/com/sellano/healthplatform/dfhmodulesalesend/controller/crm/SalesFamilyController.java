/*
 * Exposes the sales-side family account endpoints under /sales/crm/family. Each handler passes its
 * request data straight to a service and wraps the result with Response.success. Most calls go to
 * the sales-end SalesFamilyService, but deleting a family goes to the shared FamilyService. The
 * member list combines a family lookup from the sales-end service with member records from
 * CustomerService. The controller keeps no state beyond the three injected services, so the
 * handlers can be called in any order.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.crm;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesFamilyService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.FamilyDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.FamilyService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.FamilyVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("/sales/crm/family")
@Api(tags = "【销售端】家庭账户")
public class SalesFamilyController {

    /**
     * Sales-end family service behind insert, update, member removal, main-customer change, lookup
     * by id and the paged search. The other two services are used only for family deletion and the
     * member list.
     */
    @Autowired
    private SalesFamilyService operationendFamilyService;

    /**
     * Shared family service, used here only by deleteFamilyById.
     */
    @Autowired
    private FamilyService familyService;

    /**
     * Supplies the member records for findFamilyMemberList, which are copied into CustomerVO
     * before returning.
     */
    @Autowired
    private CustomerService customerService;

    /**
     * 新增家庭
     */
    @PostMapping("/insertFamily")
    @ApiOperation(value = "新增家庭", notes = "<span style='color:red;'>新增家庭</span>&nbsp;")
    public Response<Boolean> insertFamily(@ModelAttribute @RequestBody FamilyDTO familyDTO){
        // The FamilyDTO is handed to the service unchanged, and this handler does no field checks
        // of its own since the parameter carries no @Valid.
        Boolean flag = operationendFamilyService.insertFamily(familyDTO);
        return Response.success(flag);
    }

    /**
     * 根据ID删除家庭
     */
    @RequestMapping(value = "/deleteFamilyById", method = RequestMethod.GET)
    @ApiOperation(value = "根据ID删除家庭账号", notes = "<span style='color:red;'>根据ID删除家庭账号</span>&nbsp;")
    @ApiImplicitParams(value = {@ApiImplicitParam(name="id",value = "家庭账号Id", dataType = "int", defaultValue = "1")})
    public Response<Boolean> deleteFamilyById(@RequestParam Long id){
        // Unlike the other write handlers, deletion skips the sales-end service and calls the
        // shared FamilyService directly with the id from the query string. The id is required, so
        // a request without it is rejected by Spring parameter binding before reaching here.
        Boolean flag = familyService.deleteFamilyById(id);
        return Response.success(flag);
    }

    /**
     * 根据ID删除家庭成员
     */
    @RequestMapping(value = "/deleteFamilyMember", method = RequestMethod.GET)
    @ApiOperation(value = "根据ID删除家庭成员", notes = "<span style='color:red;'>根据ID删除家庭成员</span>&nbsp;")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "id", value = "家庭账号Id", dataType = "int", defaultValue = "1"),
                                @ApiImplicitParam(name = "customerId", value = "客户Id", dataType = "int", defaultValue = "1")})
    public Response<Boolean> deleteFamilyMember(@RequestParam Long id,
                                                @RequestParam Long customerId){
        // Both ids are required query parameters and go to the service as a pair naming one
        // customer within one family.
        Boolean flag = operationendFamilyService.deleteFamilyMember(id, customerId);
        return Response.success(flag);
    }

    /**
     * 修改家庭信息
     */
    @PostMapping("/updateFamily")
    @ApiOperation(value = "修改家庭信息", notes = "<span style='color:red;'>修改家庭信息</span>&nbsp;")
    public Response<Boolean> updateFamily(@ModelAttribute @RequestBody FamilyDTO familyDTO){
        // Same binding as insertFamily, but no id is taken from the URL, so the target family is
        // identified only by what the DTO carries.
        Boolean flag = operationendFamilyService.updateFamily(familyDTO);
        return Response.success(flag);
    }

    /**
     * 修改家庭主卡客户
     */
    @RequestMapping(value = "/updateFamilyMainCustomer", method = RequestMethod.GET)
    @ApiOperation(value = "修改家庭主卡客户", notes = "<span style='color:red;'>修改家庭主卡客户</span>&nbsp;")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "customerId", value = "客户Id", dataType = "int", defaultValue = "1")})
    public Response<Boolean> updateFamilyMainCustomer(@RequestParam Long customerId){
        // Only the customer id is passed; no family id reaches the service from this endpoint.
        Boolean flag = operationendFamilyService.updateFamilyMainCustomer(customerId);
        return Response.success(flag);
    }

    /**
     * 根据ID获取家庭信息
     */
    @RequestMapping(value = "/getFamilyById", method = RequestMethod.GET)
    @ApiOperation(value = "根据ID获取家庭信息", notes = "<span style='color:red;'>根据ID获取家庭信息</span>&nbsp;")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "id", value = "家庭Id", dataType = "int", defaultValue = "1")})
    public Response<FamilyVO> getFamilyById(@RequestParam(required = false, defaultValue = "1") Long id){
        // The id is optional and falls back to 1 when absent, so a call with no parameters looks
        // up family 1.
        FamilyVO familyVO = operationendFamilyService.getFamilyById(id);
        return Response.success(familyVO);
    }

    /**
     * 家庭成员列表
     */
    @RequestMapping(value = "/findFamilyMemberList", method = RequestMethod.GET)
    @ApiOperation(value = "根据ID获取家庭信息", notes = "<span style='color:red;'>根据ID获取家庭信息</span>&nbsp;")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "id", value = "家庭Id", dataType = "int", defaultValue = "1")})
    public Response<FamilyVO> findFamilyMemberList(@RequestParam(required = false, defaultValue = "1") Long familyId,
                                                   @RequestParam(required = false, defaultValue = "1") Long page,
                                                   @RequestParam(required = false, defaultValue = "20") Long size){
        // Family details and members come from two separate lookups on the same familyId, which
        // also defaults to 1 when absent. The member list set on the next line replaces whatever
        // customerMemberList the family lookup returned.
        FamilyVO familyVO = operationendFamilyService.getFamilyById(familyId);
        // BeanUtil.copyToList builds a new CustomerVO for each member record and copies same-named
        // properties. The result has one VO per record in the same order, and fields without a
        // matching name stay unset.
        familyVO.setCustomerMemberList(BeanUtil.copyToList(customerService.getFamilyMemberList(familyId), CustomerVO.class));
        return Response.success(familyVO);
    }

    /**
     * 查询家庭列表
     */
    @RequestMapping(value = "/findFamilyList", method = RequestMethod.GET)
    @ApiOperation(value = "根据ID获取家庭信息", notes = "<span style='color:red;'>根据ID获取家庭信息</span>&nbsp;")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "name", value = "家庭名称", dataType = "String", defaultValue = "1"),
                                @ApiImplicitParam(name = "customerName", value = "客户名称", dataType = "String", defaultValue = "1"),
                                @ApiImplicitParam(name = "phone", value = "电话号码", dataType = "String", defaultValue = "1"),
                                @ApiImplicitParam(name = "memberName", value = "成员名称", dataType = "String", defaultValue = "1"),
                                @ApiImplicitParam(name = "memberLevelId", value = "成员级别", dataType = "int", defaultValue = "1"),
                                @ApiImplicitParam(name = "page", value = "页码", dataType = "int", defaultValue = "1"),
                                @ApiImplicitParam(name = "size", value = "每页数量", dataType = "int", defaultValue = "20")})
    public Response<List<FamilyVO>> findFamilyList(@RequestParam(required = false) String name,
                                                   @RequestParam(required = false) String customerName,
                                                   @RequestParam(required = false) String phone,
                                                   @RequestParam(required = false) String memberName,
                                                   @RequestParam(required = false) Long memberLevelId,
                                                   @RequestParam(required = false, defaultValue = "1") Long page,
                                                   @RequestParam(required = false, defaultValue = "20") Long size){
        // All five filters are optional and passed through as given, null when absent. Page and
        // size default to 1 and 20, so an unfiltered call asks for the first page of 20 families.
        Page<FamilyVO> familyVOList = operationendFamilyService.findFamilyList(name, customerName, phone, memberName, memberLevelId, page, size);
        return Response.success(familyVOList);
    }
}
