/*
 * Exposes operation-side customer management over HTTP under /operation/crm/customer and wraps
 * every result in Response. Each handler binds request parameters or a JSON body, passes them to
 * one of three injected services and returns that service's result. Only getCustomerById converts
 * the entity to a VO itself. The operation-end customer service handles list, detail, create and
 * full update. CustomerService handles single-field updates, the phone check and fuzzy search, and
 * the point-detail service handles point records. Validation groups on the DTO bodies decide which
 * constraints apply to create and which to edit.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.exception.CustomException;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;
import com.sellano.healthplatform.dfhmoduleoperationend.service.crm.OperationendCustomerService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPageQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPointDetailDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPointDetailPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.UpdateCustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.VagueCustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPointDetail;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerPointDetailService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.FamilyVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.BeanUtils;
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
 * <p>
 * 客户表 前端控制器
 * </p>
 */
@Validated
@RestController
@RequestMapping("/operation/crm/customer")
@Api(tags = "【运营端】客户管理")
public class OperationCustomerController {

    /**
     * Field-injected by Spring. The controller holds no other state, so handlers do not depend on
     * each other or on call order.
     */
    @Autowired
    private CustomerService customerService;
    @Autowired
    private OperationendCustomerService operationendCustomerService;
    @Autowired
    private CustomerPointDetailService customerPointDetailService;


    /**
     * Paging and filter criteria arrive in the JSON body. The returned MyBatis-Plus Page carries
     * the records and the paging totals as built by the service.
     */
    @RequestMapping(value = "/findCustomerList", method = RequestMethod.POST)
    @ApiOperation(value = "客户列表查询", notes = "<span style='color:red;'>客户列表查询</span>&nbsp;")
    public Response<Page<CustomerVO>> findCustomerList(@RequestBody CustomerPageQueryDTO dto) {
        Page<CustomerVO> customerVOPage = operationendCustomerService.findCustomerList(dto);
        return Response.success(customerVOPage);
    }

    /**
     * Reads the entity directly and converts it here. With no id parameter the default of 1
     * applies, so a bare GET returns customer 1 rather than an error.
     */
    @RequestMapping(value = "/getCustomerById", method = RequestMethod.GET)
    @ApiOperation(value = "客户详情查询", notes = "<span style='color:red;'>客户详情查询</span>&nbsp;")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "客户Id", dataType = "int", defaultValue = "1")
    })
    public Response<CustomerVO> getCustomerById(@RequestParam(required = false, defaultValue = "1") Long id) {
        Customer customer = customerService.getCustomerById(id);
        // A missing customer produces an error Response with the message 查询为空 instead of a success
        // that wraps null.
        if (Objects.isNull(customer)) {
            return Response.error("查询为空");
        }
        CustomerVO customerVO = new CustomerVO();
        // Spring copies each readable property onto the same-named writable property of the VO
        // only when the types are assignable, so the nested family is converted separately below.
        BeanUtils.copyProperties(customer, customerVO);
        System.out.println(customer);
        FamilyVO f = new FamilyVO();
        // The family is copied into a fresh FamilyVO and set only when the customer has one.
        // Otherwise the VO's family field keeps whatever the bulk copy left there.
        if (!Objects.isNull(customer.getFamily())) {
            BeanUtils.copyProperties(customer.getFamily(), f);
            customerVO.setFamily(f);
        }
        return Response.success(customerVO);
    }


    /**
     * Uses the same default id of 1 as getCustomerById, but the lookup and conversion happen in
     * the operation-end service. Its result is wrapped as a success without a null check here.
     */
    @RequestMapping(value = "/getCustomerDetails", method = RequestMethod.GET)
    @ApiOperation(value = "客户详情查询", notes = "<span style='color:red;'>客户详情查询</span>&nbsp;")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "客户Id", dataType = "int", defaultValue = "1")
    })
    public Response<CustomerVO> getCustomerDetails(@RequestParam(required = false, defaultValue = "1") Long id) {
        CustomerVO customerVO = operationendCustomerService.getCustomerDetails(id);
        return Response.success(customerVO);
    }

    /**
     * Only constraints in EditGroup are checked on the body, and a violation is rejected by Spring
     * before the service is called. The service's Boolean is returned as data, so false still
     * arrives inside a success Response.
     */
    @PostMapping("/updateCustomer")
    @ApiOperation(value = "修改客户", notes = "<span style='color:red;'>修改客户</span>&nbsp;")
    public Response<Boolean> updateCustomer(@Validated(EditGroup.class) @RequestBody UpdateCustomerDTO customerDTO) {
        Boolean flag = operationendCustomerService.updateCustomer(customerDTO);
        return Response.success(flag);
    }

    /**
     * Checked against AddGroup instead, so create-time constraints apply here and edit-only ones
     * do not.
     */
    @PostMapping("/insertCustomer")
    @ApiOperation(value = "新增客户", notes = "<span style='color:red;'>新增客户</span>&nbsp;")
    public Response<Boolean> insertCustomer(@Validated(AddGroup.class) @RequestBody CustomerDTO customerDTO) {
        Boolean flag = operationendCustomerService.insertCustomer(customerDTO);
        return Response.success(flag);
    }


   /**
    * An omitted type defaults to 1; id must be given.
    */
   @RequestMapping(value = "/updateCustomerType", method = RequestMethod.GET)
    @ApiOperation(value = "修改客户类型", notes = "<span style='color:red;'>修改客户类型</span>&nbsp;")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "客户Id", dataType = "int"),
            @ApiImplicitParam(name = "type", value = "客户类型Id", dataType = "int")
    })
    public Response<Boolean> updateCustomerType(@RequestParam(required = true) Long id,
                                                @RequestParam(required = false, defaultValue = "1") Long type) {
        Boolean flag = customerService.updateCustomerType(id, type);
        return Response.success(flag);
    }

    /**
     * An omitted notes parameter stores an empty note; id must be given.
     */
    @RequestMapping(value = "/updateCustomerNotes", method = RequestMethod.GET)
    @ApiOperation(value = "修改客户备注", notes = "<span style='color:red;'>修改客户备注</span>&nbsp;")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "客户Id", dataType = "int"),
            @ApiImplicitParam(name = "notes", value = "备注信息", dataType = "string")
    })
    public Response<Boolean> updateCustomerNotes(@RequestParam(required = true) Long id,
                                                 @RequestParam(required = false, defaultValue = "") String notes) {
        Boolean flag = customerService.updateCustomerNotes(id, notes);
        return Response.success(flag);
    }

    //电话
    @RequestMapping(value = "/isCustomerPhoneAvailable", method = RequestMethod.GET)
    @ApiOperation(value = "校验客户手机号是否可用", notes = "<span style='color:red;'>校验客户手机号是否可用</span>&nbsp;")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "客户Id", dataType = "int"),
            @ApiImplicitParam(name = "telephone", value = "客户手机号", dataType = "int", required = true),
    })
    public Response<Boolean> isCustomerPhoneAvailable(@RequestParam(required = false, defaultValue = "0") Long id,
                                                      Long telephone) {
        // telephone has no annotation, so Spring binds it by name as an optional parameter and it
        // is null when absent. id falls back to 0 when omitted, so a request carrying only
        // telephone runs the check with id 0.
        Boolean flag = customerService.isCustomerPhoneAvailable(id, telephone);
        return Response.success(flag);
    }

    /**
     * The body is checked against AddGroup, and the service's insert result is returned as the
     * data.
     */
    @PostMapping("/insertCustomerPointDetail")
    @ApiOperation(value = "新增积分明细" , notes = "<span style='color:red;'>新增积分明细</span>&nbsp;")
    public Response<Boolean> insertCustomerPointDetail(@Validated(AddGroup.class) @RequestBody CustomerPointDetailDTO dto) {
        return Response.success(customerPointDetailService.insertCustomerPointDetail(dto));
    }

    /**
     * Returns point-detail entities directly rather than VOs, paged according to the body's
     * criteria.
     */
    @PostMapping("/customerPointDetailPage")
    @ApiOperation(value = "分页查询客户积分明细" , notes = "<span style='color:red;'>分页查询客户积分明细</span>&nbsp;")
    public Response<Page<CustomerPointDetail>> customerPointDetailPage(@RequestBody CustomerPointDetailPageDTO dto) {
        return Response.success(customerPointDetailService.customerPointDetailPage(dto));
    }

   /**
    * customerId and pointValue are required. orderId may be absent and is then passed on as null.
    */
   @GetMapping("/calculateCustomerPointValue")
    @ApiOperation(value = "计算客户积分值" , notes = "<span style='color:red;'>计算客户积分值</span>&nbsp;")
    public Response<Boolean> calculateCustomerPointValue(
            @RequestParam(value = "customerId" ,required = true)Long customerId,
            @RequestParam(value = "pointCategory",required = false)String pointCategory,
            @RequestParam(value = "orderId",required = false)Long orderId,
            @RequestParam(value = "pointValue",required = true)Long pointValue) {
        // The config key is fixed to RECHARGE and the final argument to null, so every call from
        // this endpoint records a recharge-style change through the point-detail service.
        String pointConfig = "RECHARGE";
        pointCategory = "积分充值";
        return Response.success(customerPointDetailService.calculateCustomerPointValue(customerId,pointCategory,
                orderId,pointValue,pointConfig,null));
    }


    /**
     * Calls CustomerService.testTag and returns an empty success, so nothing from that call
     * reaches the client.
     */
    @GetMapping("/testTag")
    @ApiOperation(value = "计算客户积分值" , notes = "<span style='color:red;'>计算客户积分值</span>&nbsp;")
    public Response testTag(){
    customerService.testTag();
    return Response.success();

    }

    /**
     * Matches customers on the search text within the given shop ids and returns the VO list
     * exactly as CustomerService builds it.
     */
    @ApiOperation(value = "根据姓名等信息模糊查询客户", notes = "根据姓名等信息模糊查询客户")
    @PostMapping("/vagueCustomer")
    public Response<List<CustomerVO>> vagueCustomer(@RequestBody VagueCustomerDTO vagueCustomerDTO) {
        // A null body raises CustomException with the message 参数不能为空 instead of failing on the
        // getters below.
        if (Objects.isNull(vagueCustomerDTO)) {
            throw new CustomException("参数不能为空");
        }
        return Response.success(customerService.vagueCustomer(vagueCustomerDTO.getSearch(),
                vagueCustomerDTO.getShopIdList()));
    }
}
