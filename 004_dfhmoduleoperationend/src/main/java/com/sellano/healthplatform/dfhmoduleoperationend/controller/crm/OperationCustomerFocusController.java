/*
 * Routes operation-side customer focus requests under /operation/crm/focus to
 * OperationendCustomerFocusService, with one service call per endpoint. These handlers return the
 * service's Response unchanged, so the service alone decides the success or error status and the
 * message.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.controller.crm;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.crm.OperationendCustomerFocusService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerFocusDTO;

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

/**
 * 【运营端】客户关注管理类
 *
 */
@Validated
@RestController
@Api(tags = "【运营端】客户关注")
@RequestMapping("/operation/crm/focus")
public class OperationCustomerFocusController {

    @Autowired
    private OperationendCustomerFocusService operationendCustomerFocusService;

    @ApiOperation(value = "新增客户关注", notes = "新增客户关注")
    @PostMapping("/insertCustomerFocus")
    public Response<Boolean> insertCustomerFocus(@RequestBody CustomerFocusDTO customerFocusDTO){
        return this.operationendCustomerFocusService.insertCustomerFocus(customerFocusDTO);
    }

    /**
     * id is required, so a request without it is rejected by Spring with a 400 before the service
     * runs.
     */
    @ApiOperation(value = "根据id删除客户关注", notes = "根据id删除客户关注")
    @GetMapping("/deleteCustomerFocusById")
    public Response<Boolean> deleteCustomerFocusById(@RequestParam(value = "id",required = true) Integer id){
        return this.operationendCustomerFocusService.deleteCustomerFocusById(id);
    }

    /**
     * Deletes by the pair of sale id and customer id rather than by record id. Both parameters
     * must be present, or binding fails before the service is reached.
     */
    @ApiOperation(value = "根据销售id和客户id删除",notes = "根据销售id和客户id删除")
    @GetMapping("/deleteBySaleldAndCustomerId")
    public Response<Boolean> deleteBySaleldAndCustomerId(@RequestParam(value = "saleId",required = true) Integer saleId,
                                                         @RequestParam(value = "customerId", required = true) Integer customerId){
        return this.operationendCustomerFocusService.deleteBySaleldAndCustomerId(saleId,customerId);
    }
}
