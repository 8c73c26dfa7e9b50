/*
 * Operations-side customer focus service. It passes insert and delete requests to the base
 * customer focus service and wraps each boolean result in Response.success.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.crm.impl;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.service.crm.OperationendCustomerFocusService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerFocusDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerFocus;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerFocusService;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户关注运营端serviceImpl
 */
@Service
public class OperationendCustomerFocusServiceImpl implements OperationendCustomerFocusService {

    /**
     * Base service that does the actual writes for customer focus records.
     */
    @Autowired
    private CustomerFocusService customerFocusService;

    @Override
    public Response<Boolean> insertCustomerFocus(CustomerFocusDTO customerFocusDTO) {
        CustomerFocus customerFocus = new CustomerFocus();
        // Spring BeanUtils copies readable DTO properties onto writable entity properties with the
        // same name.
        BeanUtils.copyProperties(customerFocusDTO,customerFocus);
        // A false result is still wrapped by Response.success, so callers have to read the boolean
        // to see whether the insert took place.
        return Response.success(customerFocusService.insertCustomerFocus(customerFocus));
    }

    @Override
    public Response<Boolean> deleteCustomerFocusById(Integer id) {
        return Response.success(customerFocusService.deleteCustomerFocusById(id));
    }

    @Override
    public Response<Boolean> deleteBySaleldAndCustomerId(Integer saleId, Integer customerId) {
        // Both ids are passed through unchanged; the base service decides which rows match.
        return Response.success(customerFocusService.deleteBySaleldAndCustomerId(saleId, customerId));
    }


}
