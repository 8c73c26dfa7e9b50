/*
 * Exposes sales-side customer management under /sales/crm/customer and hands each request to
 * SalesCustomerService, CustomerService or CustomerPointDetailService. The four list searches
 * share one shape. The service returns a MyBatis-Plus Page of Customer entities, each record is
 * copied into a CustomerVO with Spring's BeanUtils.copyProperties, and the response carries that
 * list with the page total rather than the Page itself. Detail lookups fill in default ids when
 * they are missing, and getCustomerById builds its view object by hand, copying the family part
 * separately.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesCustomerService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPageQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPointDetailPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.QueryCustomerPageDTO;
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
import java.util.stream.Collectors;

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
 * 销售端 - 【销售端】客户管理
 *
 */
@Validated
@RestController
@RequestMapping("/sales/crm/customer")
@Api(tags = "【销售端】客户管理")
public class SalesCustomerController  {
    /**
     * These are field-injected services; the controller keeps no state of its own beyond them.
     */
    @Autowired
    private CustomerService customerService;
    @Autowired
    private SalesCustomerService salesCustomerService;
    @Autowired
    private CustomerPointDetailService customerPointDetailService;
    /**
     * 客户分页列表条件查询
     *
     * @param dto 查询条件
     * @return Response
     */
    @RequestMapping(value = "/queryCustomerPage", method = RequestMethod.POST)
    @ApiOperation(value = "【销售端】客户分页列表条件查询", notes = "【销售端】客户分页列表条件查询")
    public Response<Page<CustomerVO>> queryCustomerPage(@RequestBody QueryCustomerPageDTO dto) {
        // Unlike the searches below, this returns the service's Page of CustomerVO directly, so no
        // per-record copying happens here.
        Page<CustomerVO> customerList = salesCustomerService.queryCustomerPage(dto);
        return Response.success(customerList);
    }

    /**
     * 根据销售查询客户列表
     * @param customerPageQueryDto 查询条件
     * @return Response
     */
    @RequestMapping(value = "/findCustomerBySales", method = RequestMethod.POST)
    @ApiOperation(value = "【销售端】客户列表查询",notes = "<span style='color:red;'>销售端-客户列表查询</span>&nbsp;")
    public Response<Page<Customer>> findCustomerBySales(
            @RequestBody CustomerPageQueryDTO customerPageQueryDto){
        Page<Customer> customerList = salesCustomerService.findCustomerBySales(customerPageQueryDto);
        // copyProperties copies only properties whose names match and whose types are assignable,
        // so CustomerVO fields with no counterpart in Customer keep their defaults.
        List<CustomerVO> collect = customerList.getRecords().stream().map(list -> {
            CustomerVO vo = new CustomerVO();
            BeanUtils.copyProperties(list, vo);
            return vo;
        }).collect(Collectors.toList());
        // Only the converted records and getTotal() are sent back; the Page's current page and
        // size are not included, so the client relies on its own request for those.
        return Response.success(collect,customerList.getTotal());
    }


    /**
     * 根据客户类型和筛选查询客户列表
     * @return Response
     */
    @RequestMapping(value = "/findCustomerByTypeAndTags", method = RequestMethod.POST)
    @ApiOperation(value = "【销售端】根据客户类和筛选查询客户列表",notes = "<span style='color:red;'>【销售端】根据客户类和筛选查询客户列表</span>&nbsp;")
    public Response<Page<Customer>> findCustomerByTypeAndTags(
            @RequestBody CustomerPageQueryDTO customerPageQueryDto){
        // This uses the same record-to-CustomerVO conversion as findCustomerBySales; only the
        // service method called differs.
        Page<Customer> customerList = salesCustomerService.findCustomerByTypeAndTags(customerPageQueryDto);
        List<CustomerVO> collect = customerList.getRecords().stream().map(list -> {
            CustomerVO vo = new CustomerVO();
            BeanUtils.copyProperties(list, vo);
            return vo;
        }).collect(Collectors.toList());
        return Response.success(collect,customerList.getTotal());
    }

    /**
     * 根据客户类型查询关注客户列表
     * @return Response
     */
    @RequestMapping(value = "/findCustomerByFocus", method = RequestMethod.POST)
    @ApiOperation(value = "【销售端】根据客户类型查询关注客户列表",notes = "<span style='color:red;'>【销售端】根据客户类型查询关注客户列表</span>&nbsp;")
    public Response<Page<Customer>> findCustomerByFocus(
            @RequestBody CustomerPageQueryDTO customerPageQueryDto){
        // Same conversion and list-plus-total response; only the service query differs.
        Page<Customer> customerList = salesCustomerService.findCustomerByFocus(customerPageQueryDto);
        List<CustomerVO> collect = customerList.getRecords().stream().map(list -> {
            CustomerVO vo = new CustomerVO();
            BeanUtils.copyProperties(list, vo);
            return vo;
        }).collect(Collectors.toList());
        return Response.success(collect,customerList.getTotal());
    }

    /**
     * 根据客户类型和客户名称或者手机号查询客户列表
     * @return Response
     */
    @RequestMapping(value = "/findCustomerByNameOrTelNumber", method = RequestMethod.POST)
    @ApiOperation(value = "【销售端】根据客户类型和客户名称或者手机号查询客户列表",notes = "<span style='color:red;'>【销售端】根据客户类型和客户名称或者手机号查询客户列表</span>&nbsp;")
    public Response<Page<Customer>> findCustomerByNameOrTelNumber(
            @RequestBody CustomerPageQueryDTO customerPageQueryDto){
        // Same conversion again, so any change to it has to be repeated in all four search
        // handlers.
        Page<Customer> customerList = salesCustomerService.findCustomerByNameOrTelNumber(customerPageQueryDto);
        List<CustomerVO> collect = customerList.getRecords().stream().map(list -> {
            CustomerVO vo = new CustomerVO();
            BeanUtils.copyProperties(list, vo);
            return vo;
        }).collect(Collectors.toList());
        return Response.success(collect,customerList.getTotal());
    }

    @PostMapping("/insertCustomer")
    @ApiOperation(value = "新增客户", notes = "<span style='color:red;'>新增客户</span>&nbsp;")
    public Response<Boolean> insertCustomer(@Validated(AddGroup.class) @RequestBody CustomerDTO customerDTO){
        // @Validated(AddGroup.class) checks only the constraints tagged with that group, so
        // constraints in other groups of CustomerDTO are skipped on insert.
        Boolean flag = salesCustomerService.insertCustomer(customerDTO);
        return Response.success(flag);
    }

    /**
     * 校验客户手机号是否可用
     *
     * @param id        客户id
     * @param telephone 客户手机号
     * @return 校验结果
     */
    @RequestMapping(value = "/isCustomerPhoneAvailable", method = RequestMethod.GET)
    @ApiOperation(value = "校验客户手机号是否可用", notes = "<span style='color:red;'>校验客户手机号是否可用</span>&nbsp;")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "客户Id", dataType = "int"),
            @ApiImplicitParam(name = "telephone", value = "客户手机号", dataType = "int", required = true),
    })
    public Response<Boolean> isCustomerPhoneAvailable(@RequestParam(required = false, defaultValue = "0") Long id, Long telephone) {
        // An absent id arrives as 0 rather than null. telephone has no annotation, so Spring binds
        // it by name as an optional parameter and passes null when it is missing.
        Boolean flag = customerService.isCustomerPhoneAvailable(id, telephone);
        return Response.success(flag);
    }

    @ApiOperation("客户是否实名")
    @GetMapping("/ifRealName")
    public Response ifRealName(Long customerId){
        // customerId is also bound by name without being required, so a request without it passes
        // null to the service.
        return Response.success(customerService.ifRealName(customerId));
    }

    /**
     * 客户详情查询
     *
     * @return Response
     */
    @RequestMapping(value = "/getCustomerDetails", method = RequestMethod.GET)
    @ApiOperation(value = "客户详情查询", notes = "<span style='color:red;'>客户详情查询</span>&nbsp;")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "客户Id", dataType = "int", defaultValue = "1"),
    })
    public Response<CustomerVO> getCustomerDetails(
            @RequestParam(required = false, defaultValue = "1") Long id,
            @RequestParam(required = false, defaultValue = "1") Long saleId) {
        // Both id and saleId fall back to 1 when omitted, so a bare request returns the details of
        // customer 1 for sale 1 instead of failing.
        CustomerVO customerVO = salesCustomerService.getCustomerDetails(id,saleId);
        return Response.success(customerVO);
    }

    @PostMapping ("/customerPointDetailPage")
    @ApiOperation(value = "分页查询客户积分明细", notes = "<span style='color:red;'>分页查询客户积分明细</span>&nbsp;")
    public Response<Page<CustomerPointDetail>> customerPointDetailPage(@RequestBody CustomerPointDetailPageDTO dto){
        // Returns the service's Page unchanged; paging and filtering come from the DTO.
        return Response.success(customerPointDetailService.customerPointDetailPage(dto));
    }

    @PostMapping ("/updatePersonalInfo")
    @ApiOperation(value = "修改客户个人信息", notes = "<span style='color:red;'>修改客户个人信息</span>&nbsp;")
    public Response<Boolean> updatePersonalInfo(@RequestBody CustomerDTO dto){
        // The body carries no @Validated here, so any checks on the CustomerDTO are left to the
        // service.
        return Response.success(salesCustomerService.updatePersonalInfo(dto));
    }

    @PostMapping ("/updateCustomerInfo")
    @ApiOperation(value = "修改客户信息", notes = "<span style='color:red;'>修改客户信息</span>&nbsp;")
    public Response<Boolean> updateCustomerInfo(@RequestBody CustomerDTO dto){
        // Takes the same DTO as updatePersonalInfo; which fields each one writes is decided by the
        // service method it calls.
        return Response.success(salesCustomerService.updateCustomerInfo(dto));
    }

    /**
     * 客户详情查询
     *
     * @return Response
     */
    @RequestMapping(value = "/getCustomerById", method = RequestMethod.GET)
    @ApiOperation(value = "客户详情查询", notes = "<span style='color:red;'>客户详情查询</span>&nbsp;")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "客户Id", dataType = "int", defaultValue = "1"),
    })
    public Response<CustomerVO> getCustomerById(@RequestParam(required = false, defaultValue = "1") Long id) {
        // id defaults to 1 as in getCustomerDetails; a missing customer yields an error response
        // with the message 查询为空 instead of a null body.
        Customer customer = customerService.getCustomerById(id);
        if (Objects.isNull(customer)){
            return Response.error("查询为空");
        }
        CustomerVO customerVO = new CustomerVO();
        BeanUtils.copyProperties(customer,customerVO);
        System.out.println(customer);
        // The family is copied field by field into a fresh FamilyVO, which is then set on the view
        // object. When the customer has no family, the VO keeps whatever the first copyProperties
        // left in that field.
        FamilyVO f = new FamilyVO();
        if (!Objects.isNull(customer.getFamily())){
            BeanUtils.copyProperties(customer.getFamily(),f);
            customerVO.setFamily(f);
        }
        return Response.success(customerVO);
    }

}
