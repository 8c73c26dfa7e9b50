/*
 * Serves customer-side CRM requests under /user/crm/customer: profile lookup and update, family
 * members, point history, tags, membership benefits, real-name status and health-record sharing.
 * Most handlers pass their request parameters or JSON body straight to UserCustomerService,
 * CustomerPointDetailService or CustomerTagService and wrap the result in Response.success. The
 * tag lookup is the only handler that reshapes data, copying each CustomerTag entity into a
 * CustomerTagVO. Sharing is split into three endpoints, invite, view and answer, each forwarding
 * its ids to one service method, and the controller keeps no state between them.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.crm;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPointDetailPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPointDetail;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTag;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerPointDetailService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberBenefitInfoPageVo;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.MemberLevelBenefitsVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.ViewInviteVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.crm.UserCustomerService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 【客户端】客户 API 实现类
 *
 */
@Validated
@RestController
@RequestMapping("/user/crm/customer")
@Api(tags = "【客户端】客户管理")
public class UserCustomerController {


    @Autowired
    private UserCustomerService userCustomerService;
    @Autowired
    private CustomerPointDetailService customerPointDetailService;
    @Autowired
    private CustomerTagService customerTagService;
    /**
     * 客户详情查询
     */
    @RequestMapping(value = {"/getCustomerById"}, method = { RequestMethod.GET })
    @ApiOperation(value = "客户详情查询", notes = "<span style='color:red;'>客户详情查询</span>&nbsp;")
    @ApiImplicitParams({
            // Swagger metadata only: defaultValue shows in the API docs but does not default the
            // binding, so a request without id is still rejected because the parameter is
            // required.
            @ApiImplicitParam(name = "id", value = "客户Id", dataType = "int", defaultValue = "1")
    })
    public Response<CustomerVO>  getCustomerById(@RequestParam(required = true) Long id) {

        // The lookup is done by the user-end service's userGetCustomerById, and whatever it
        // returns is wrapped unchanged.
        CustomerVO customerVO = userCustomerService.userGetCustomerById(id);

        return Response.success(customerVO);
    }
    @RequestMapping(value = {"/getMemberCustomerPage"}, method = { RequestMethod.GET })
    @ApiOperation(value = "查询家庭成员", notes = "<span style='color:red;'>查询家庭成员</span>&nbsp;")
    @ApiImplicitParams({
            // The defaults of 1 and 99 here are documentation too; all three parameters are
            // required, so callers must send pageIndex and pageSize explicitly.
            @ApiImplicitParam(name = "familyId", value = "家庭Id", dataType = "int"),
            @ApiImplicitParam(name = "pageIndex", value = "", dataType = "int", defaultValue = "1"),
            @ApiImplicitParam(name = "pageSize", value = "", dataType = "int", defaultValue = "99")

    })
    public Response<CustomerVO> getMemberCustomerPage(@RequestParam(required = true) Long familyId,
                                                      @RequestParam(required = true) Integer pageIndex,
                                                      @RequestParam(required = true) Integer pageSize) {
        return Response.success(userCustomerService.getMemberCustomerPage(familyId, pageIndex, pageSize));
    }

    /**
     * Takes its paging and filter fields from a JSON body rather than query parameters and returns
     * the MyBatis-Plus Page straight from the point-detail service.
     */
    @PostMapping("/customerPointDetailPage")
    @ApiOperation(value = "分页查询客户积分明细", notes = "<span style='color:red;'>分页查询客户积分明细</span>&nbsp;")
    public Response<Page<CustomerPointDetail>> customerPointDetailPage(@RequestBody CustomerPointDetailPageDTO dto) {
        return Response.success(customerPointDetailService.customerPointDetailPage(dto));
    }

    /**
     * 根据客户id查询客户标签列表
     */
    @ApiOperation(value = "根据客户id查询客户标签列表", notes = "customerId 客户id/firstClassify 一级分类id")
    @GetMapping("/findTagsByCsIdAndFirstClassify")
    public Response<List<CustomerTagVO>> findTagsByCsIdAndFirstClassify(@RequestParam("customerId") Long customerId,Integer firstClassify) {
        List<CustomerTag> customerTags = customerTagService.findTagsByCsIdAndFirstClassify(customerId,firstClassify);
        List<CustomerTagVO> voList = new ArrayList<>();
            // isNotEmpty covers both null and empty results, so the client always gets a list,
            // empty when there are no tags.
            if(CollectionUtil.isNotEmpty(customerTags)){
                for (CustomerTag tag : customerTags) {
                    CustomerTagVO vo = new CustomerTagVO();
                    vo.setId(tag.getId());
                    vo.setCustomerId(tag.getCustomerId());
                    vo.setTagName(tag.getTagName());
                    vo.setTagValue(tag.getTagValue());
                    vo.setCreatorId(tag.getCreatorId());
                    vo.setUpdateName(tag.getUpdateName());
                    // isDel is converted with longValue(), so a tag whose isDel is null throws
                    // NullPointerException and fails the whole request.
                    vo.setIsDel(tag.getIsDel().longValue());
                    vo.setTagConfigDetailId(tag.getTagConfigDetailId());
                    voList.add(vo);
                }
            }

        return Response.success(voList);
    }

    @ApiOperation(value = "查询所有启用的会员等级及其权益", notes = "查询所有启用的会员等级及其权益")
    @GetMapping("/findAllMembelLevelBenefits")
    public Response<List<MemberLevelBenefitsVO>> findAllMembelLevelBenefits(){
       // Takes no input; the whole list of enabled levels with their benefits comes from the
       // service.
       return Response.success(userCustomerService.findAllMembelLevelBenefits());
    }

    @ApiOperation(value = "查询所有启用的会员等级权益以及客户权益", notes = "查询所有启用的会员等级权益以及客户权益")
    @GetMapping("/findMemberAndCustomerBenefits")
    public Response<MemberBenefitInfoPageVo> findMemberAndCustomerBenefits(Long customerId){
        // customerId is bound without @RequestParam, so it is optional and arrives as null when
        // the query omits it; the service receives it unchanged.
        return Response.success(userCustomerService.findMemberAndCustomerBenefits(customerId));
    }

    @RequestMapping(value = {"/getFamilyCustomerById"}, method = { RequestMethod.GET })
    @ApiOperation(value = "客户档案-查询客户所在家庭所有客户", notes = "<span style='color:red;'>客户档案-查询客户所在家庭所有客户</span>&nbsp;")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "客户Id", dataType = "int", defaultValue = "1"),
            @ApiImplicitParam(name = "pageIndex", value = "", dataType = "int", defaultValue = "1"),
            @ApiImplicitParam(name = "pageSize", value = "", dataType = "int", defaultValue = "99")
    })
    public Response<Page<CustomerVO>> getFamilyCustomerById(@RequestParam(required = true)Long id,
                                                            @RequestParam(required = true)Integer pageIndex,
                                                            @RequestParam(required = true)Integer pageSize) {

        // The service receives the arguments as id, pageSize, pageIndex, which is not the order
        // they are declared in this method, so a change to either signature must keep them
        // matched.
        return Response.success(userCustomerService.getFamilyCustomerById(id,pageSize,pageIndex));
    }
    @RequestMapping(value = {"/inviteCustomerShareHealth"}, method = { RequestMethod.GET })
    @ApiOperation(value = "邀请分享档案", notes = "<span style='color:red;'>邀请分享档案</span>&nbsp;")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "applicantId", value = "客户Id", dataType = "int", defaultValue = "1"),
            @ApiImplicitParam(name = "authorizerId", value = "客户Id", dataType = "int", defaultValue = "1")
    })
    public Response<Boolean>inviteCustomerShareHealth(@RequestParam(name = "applicantId",required = true)Long applicantId,
                                                      @RequestParam(name = "authorizerId",required = true) Long authorizerId) {

        // Both ids are required and are forwarded to the service in applicant, authorizer order;
        // the controller only returns the service's Boolean.
        return Response.success(userCustomerService.inviteCustomerShareHealth(applicantId,authorizerId));
    }

    @RequestMapping(value = {"/viewInviteShareHealth"}, method = { RequestMethod.GET })
    @ApiOperation(value = "客户查看邀请通知", notes = "<span style='color:red;'>客户查看邀请通知</span>&nbsp;")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "客户Id", dataType = "int", defaultValue = "1")

    })
    public Response<ViewInviteVO> viewInviteShareHealth(@RequestParam(name = "id",required = true) Long id) {

        // Returns the invitation details for the given id as a ViewInviteVO built by the service.
        return Response.success(userCustomerService.viewInviteShareHealth(id));
    }
    @RequestMapping(value = {"/agreeInviteShareHealth"}, method = { RequestMethod.GET })
    @ApiOperation(value = "首页同意健康档案协议", notes = "<span style='color:red;'>首页同意健康档案协议</span>&nbsp;")
    @ApiImplicitParams({
            // The trailing comma in this annotation array is legal Java and adds no element.
            @ApiImplicitParam(name = "authorizeId", value = "authorizeId", dataType = "int", defaultValue = "1"),
            @ApiImplicitParam(name = "status", value = "状态1是2否", dataType = "int", defaultValue = "1"),
    })
    public Response<ViewInviteVO>  agreeInviteShareHealth(@RequestParam(name = "authorizeId",required = true)Long authorizeId,
                                                          @RequestParam(name = "status",required = true)Integer status) {
        // status is documented as 1 for yes and 2 for no, but this method passes any integer
        // through and does no range check of its own.
        return Response.success(userCustomerService.agreeInviteShareHealth(authorizeId,status));
    }
    @ApiOperation("客户是否实名")
    @GetMapping("/ifRealName")
    public Response ifRealName(Long customerId){
        return Response.success(userCustomerService.ifRealName(customerId));
    }

    @PostMapping("/updatePersonalInfo")
    @ApiOperation(value = "修改客户个人信息", notes = "<span style='color:red;'>修改客户个人信息</span>&nbsp;")
    public Response<Boolean> updatePersonalInfo(@RequestBody CustomerDTO dto){
        // Reads the new personal details from a JSON body and returns the service's Boolean
        // result.
        return Response.success(userCustomerService.updatePersonalInfo(dto));
    }
}
