/*
 * Exposes doctor-side customer management over HTTP under /doctor/crm/customer. Each handler binds
 * query or body parameters, calls one of three injected services and wraps the result in
 * Response.success. The controller keeps no state of its own beyond those services. Request bodies
 * for customer updates and new point entries are checked against the EditGroup and AddGroup
 * validation groups before the services see them. The point-recharge handler is the only one that
 * substitutes its own values for request parameters.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.crm.DoctorCustomerService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPageQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPointDetailDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPointDetailPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerReportsBasicInfoDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.UpdateCustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPointDetail;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerPointDetailService;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTelephoneOrNameVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Objects;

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
 * 客户管理 前端控制器
 * </p>
 */
@Validated
@RestController
@RequestMapping("/doctor/crm/customer")
@Api(tags = "【医生端】客户管理")
public class DoctorCustomerController {

    /**
     * Backs the doctor-side lookups, list and page searches, the real-name check, the customer
     * update, the detail view and the report save.
     */
    @Autowired
    private DoctorCustomerService doctorCustomerService;

    /**
     * Used here only for the notes update and the phone-availability check.
     */
    @Autowired
    private CustomerService customerService;

    /**
     * Backs the three point endpoints: adding an entry, paging entries and calculating a value.
     */
    @Autowired
    private CustomerPointDetailService customerPointDetailService;

    /**
     * The id is required, so Spring rejects a request without it before the service is called.
     */
    @RequestMapping(value = "/getCustomerById", method = {RequestMethod.GET})
    @ApiOperation(value = "客户详情查询", notes = "<span style='color:red;'>客户详情查询</span>&nbsp;")
    @ApiImplicitParams({
            // The default here appears only in the API documentation; the method parameter itself
            // has no default.
            @ApiImplicitParam(name = "id", value = "客户Id", dataType = "int", defaultValue = "1")
    })
    public Response<CustomerVO> getCustomerById(@RequestParam(required = true) Long id) {
        return Response.success(doctorCustomerService.getCustomerById(id));
    }

    @RequestMapping(value = "/findCustomerList", method = {RequestMethod.POST})
    @ApiOperation(value = "客户列表查询", notes = "<span style='color:red;'>客户列表查询</span>&nbsp;")
    public Response<List<CustomerVO>> findCustomerList(@RequestBody CustomerPageQueryDTO dto) {
        // Takes the same query DTO as findCustomerPage but returns the whole matching list without
        // paging.
        List<CustomerVO> customerVOPage = doctorCustomerService.findCustomerList(dto);
        return Response.success(customerVOPage);
    }

    @RequestMapping(value = "/findCustomerPage", method = {RequestMethod.POST})
    @ApiOperation(value = "客户分页查询", notes = "<span style='color:red;'>客户分页查询</span>&nbsp;")
    public Response<Page<CustomerVO>> findCustomerPage(@RequestBody CustomerPageQueryDTO dto) {
        Page<CustomerVO> customerVOPage = doctorCustomerService.findCustomerPage(dto);
        return Response.success(customerVOPage);
    }

    @RequestMapping(value = "/findCustomerListByTelephoneOrName", method = {RequestMethod.POST})
    @ApiOperation(value = "客户分页查询", notes = "<span style='color:red;'>客户分页查询</span>&nbsp;")
    public Response<Page<CustomerTelephoneOrNameVO>> findCustomerListByTelephoneOrName(@RequestBody CustomerPageQueryDTO dto) {
        // If either paging field is missing, both are reset to page 1 with size 999, so the search
        // returns up to 999 matches in one page. For example, pageIndex 3 with a null pageSize
        // becomes page 1 of size 999, and the given index is dropped.
        if(Objects.isNull(dto.getPageIndex())||Objects.isNull(dto.getPageSize())){
            dto.setPageIndex(1L);
            dto.setPageSize(999L);
        }
        Page<CustomerTelephoneOrNameVO> customerVOPage = doctorCustomerService.findCustomerListByTelephoneOrName(dto);
        return Response.success(customerVOPage);
    }

    @ApiOperation("客户是否实名")
    @GetMapping(value = "/ifRealName")
    public Response ifRealName(Long customerId) {
        // customerId has no @RequestParam, so it binds from the query parameter of the same name
        // as optional and reaches the service as null when absent.
        return Response.success(doctorCustomerService.ifRealName(customerId));
    }

    @PostMapping(value = "/updateCustomer")
    @ApiOperation(value = "修改客户", notes = "<span style='color:red;'>修改客户</span>&nbsp;")
    public Response<Boolean> updateCustomer(@Validated(EditGroup.class) @RequestBody UpdateCustomerDTO customerDTO) {
        Boolean flag = doctorCustomerService.updateCustomer(customerDTO);
        return Response.success(flag);
    }

    @RequestMapping(value = "/updateCustomerNotes", method = {RequestMethod.GET})
    @ApiOperation(value = "修改客户备注", notes = "<span style='color:red;'>修改客户备注</span>&nbsp;")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "客户Id", dataType = "int"),
            @ApiImplicitParam(name = "notes", value = "备注信息", dataType = "string")
    })
    public Response<Boolean> updateCustomerNotes(@RequestParam(required = true) Long id,
                                                 @RequestParam(required = false, defaultValue = "") String notes) {
        // When notes is omitted, the service receives an empty string rather than null, so
        // omitting it still issues an update.
        Boolean flag = customerService.updateCustomerNotes(id, notes);
        return Response.success(flag);
    }

    @RequestMapping(value = "/isCustomerPhoneAvailable", method = {RequestMethod.GET})
    @ApiOperation(value = "校验客户手机号是否可用", notes = "<span style='color:red;'>校验客户手机号是否可用</span>&nbsp;")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "客户Id", dataType = "int"),
            @ApiImplicitParam(name = "telephone", value = "客户手机号", dataType = "int", required = true)
    })
    public Response<Boolean> isCustomerPhoneAvailable(@RequestParam(required = false, defaultValue = "0") Long id,
                                                      Long telephone) {
        Boolean flag = customerService.isCustomerPhoneAvailable(id, telephone);
        return Response.success(flag);
    }

    @PostMapping("/insertCustomerPointDetail")
    @ApiOperation(value = "新增积分明细", notes = "<span style='color:red;'>新增积分明细</span>&nbsp;")
    public Response<Boolean> insertCustomerPointDetail(@Validated(AddGroup.class) @RequestBody CustomerPointDetailDTO dto) {
        return Response.success(customerPointDetailService.insertCustomerPointDetail(dto));
    }

    @PostMapping("/customerPointDetailPage")
    @ApiOperation(value = "分页查询客户积分明细", notes = "<span style='color:red;'>分页查询客户积分明细</span>&nbsp;")
    public Response<Page<CustomerPointDetail>> customerPointDetailPage(@RequestBody CustomerPointDetailPageDTO dto) {
        // The page holds CustomerPointDetail entities as the service returns them, not mapped view
        // objects.
        return Response.success(customerPointDetailService.customerPointDetailPage(dto));
    }

    @GetMapping("/calculateCustomerPointValue")
    @ApiOperation(value = "计算客户积分值", notes = "<span style='color:red;'>计算客户积分值</span>&nbsp;")
    public Response<Boolean> calculateCustomerPointValue(
            @RequestParam(value = "customerId", required = true) Long customerId,
            @RequestParam(value = "pointCategory",required = false) String pointCategory,
            @RequestParam(value = "orderId",required = false) Long orderId,
            @RequestParam(value = "pointValue", required = true) Long pointValue) {
        // The config key is fixed, and the category parameter is overwritten with a fixed label,
        // so any pointCategory the client sends is ignored. orderId and pointValue pass through
        // unchanged, and the last service argument is always null.
        String pointConfig="RECHARGE";
        pointCategory="积分充值";
        return Response.success(customerPointDetailService.calculateCustomerPointValue(customerId,pointCategory, orderId, pointValue,pointConfig,null));
    }

    @RequestMapping(value = "/getCustomerDetails", method = {RequestMethod.GET})
    @ApiOperation(value = "客户详情查询", notes = "<span style='color:red;'>客户详情查询</span>&nbsp;")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "客户Id", dataType = "int", defaultValue = "1")
    })
    public Response<CustomerVO> getCustomerDetails(@RequestParam(required = false, defaultValue = "1") Long id) {
        CustomerVO customerVO = doctorCustomerService.getCustomerDetails(id);
        return Response.success(customerVO);
    }

    @PostMapping("/saveCustomerReportsBasicInfo")
    @ApiOperation(value = "客户报告-基本信息保存", notes = "<span style='color:red;'>客户报告-基本信息保存</span>&nbsp;")
    public Response<Page<CustomerPointDetail>> saveCustomerReportsBasicInfo(@RequestBody CustomerReportsBasicInfoDTO dto) {
        // The service's save result is wrapped unchanged in a success response.
        return Response.success(doctorCustomerService.saveCustomerReportsBasicInfo(dto));
    }

}
