/*
 * Exposes the sales-side customer focus endpoints under /sales/crm/focus and hands each request
 * straight to SalesCustomerFocusService with no logic of its own. Insert and both deletes return
 * the service's Response unchanged, while the list query wraps a plain service result in
 * Response.success.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.crm;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesCustomerFocusService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerFocusDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerFocusVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 【销售端】客户关注表 前端控制器
 * </p>
 *
 */
@Validated
@RestController
@Api(tags = "【销售端】客户关注")
@RequestMapping("/sales/crm/focus")
public class SalesCustomerFocusController {
    /**
     * Injected by field; every endpoint below depends on it, so the controller cannot serve
     * requests without this bean.
     */
    @Autowired
    private SalesCustomerFocusService customerFocusService;

    @ApiOperation(value = "新增客户关注", notes = "新增客户关注")
    @PostMapping("/insertCustomerFocus")
    public Response<Boolean> insertCustomerFocus(@RequestBody CustomerFocusDTO customerFocusDTO){
        // The service builds the Response itself, so the success or failure wording comes from
        // there, not from this controller.
        return customerFocusService.insertCustomerFocus(customerFocusDTO);
    }

    @ApiOperation(value = "根据id删除客户关注", notes = "根据id删除客户关注")
    @GetMapping("/deleteCustomerFocusById")
    public Response<Boolean> deleteCustomerFocusById(@RequestParam(value = "id", required = true) Integer id){
        // id is a required query parameter; Spring rejects a request without it before this line
        // runs.
        return customerFocusService.deleteCustomerFocusById(id);
    }

    @ApiOperation(value = "根据销售id和客户id删除", notes = "根据销售id和客户id删除")
    @GetMapping("/deleteBySaleldAndCustomerId")
    public Response<Boolean> deleteBySaleldAndCustomerId(@RequestParam(value = "saleId", required = true)Integer saleId, @RequestParam(value = "customerId", required = true)Integer customerId){
        // Both saleId and customerId are required, so the delete always targets one
        // sales-and-customer pair.
        return customerFocusService.deleteBySaleldAndCustomerId(saleId, customerId);
    }

    @ApiOperation(value = "根据销售ID获取客户关注列表", notes = "获取销售客户关注列表")
    @GetMapping("/getSalesCustomerFocusListBySaleId")
    public Response<List<CustomerFocusVO>> getSalesCustomerFocusListBySaleId(@RequestParam(value = "saleId", required = true) Integer saleId){
        // Unlike the other endpoints, the service returns the bare list here and this line
        // supplies the success envelope.
        return Response.success(customerFocusService.getSalesCustomerFocusListBySaleId(saleId));
    }
}
