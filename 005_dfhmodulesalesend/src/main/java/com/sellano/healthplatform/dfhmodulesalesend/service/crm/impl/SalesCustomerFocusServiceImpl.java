/*
 * Adapts sales-side customer-follow requests onto CustomerFocusService. DTOs are copied into
 * CustomerFocus entities before delegation, and entities that come back are copied into
 * CustomerFocusVO objects. The three write methods wrap the delegate's boolean in
 * Response.success. The injected delegate is the only state, so the calls need no particular
 * order.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.crm.impl;

import cn.hutool.core.bean.BeanUtil;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmodulesalesend.service.crm.SalesCustomerFocusService;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerFocusDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerFocus;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerFocusService;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerFocusVO;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SalesCustomerFocusServiceImpl implements SalesCustomerFocusService {
    @Autowired
    private CustomerFocusService customerFocusService;

    @Override
    public Response<Boolean> insertCustomerFocus(CustomerFocusDTO customerFocusDTO) {
        CustomerFocus customerFocus = new CustomerFocus();
        // BeanUtils.copyProperties copies same-named, type-compatible properties, and entity
        // fields with no DTO counterpart keep their defaults.
        BeanUtils.copyProperties(customerFocusDTO,customerFocus);
        // Response.success is used whatever the delegate returns, so a failed insert still arrives
        // as a success response carrying false.
        return Response.success(customerFocusService.insertCustomerFocus(customerFocus));
    }

    @Override
    public Response<Boolean> deleteCustomerFocusById(Integer id) {
        // The delegate's boolean is passed through unchanged inside a success response.
        return Response.success(customerFocusService.deleteCustomerFocusById(id));
    }

    @Override
    public Response<Boolean> deleteBySaleldAndCustomerId(Integer saleId, Integer customerId) {
        return Response.success(customerFocusService.deleteBySaleldAndCustomerId(saleId,customerId));
    }

    @Override
    public List<CustomerFocusVO> getSalesCustomerFocusListBySaleId(Integer saleId) {
        List<CustomerFocus> customerFocusList = customerFocusService.getSalesCustomerFocusListBySaleId(saleId);
        // BeanUtil.copyToList builds one new VO per entity by property name and keeps the list
        // order.
        List<CustomerFocusVO> customerFocusVOList = BeanUtil.copyToList(customerFocusList, CustomerFocusVO.class);
        return customerFocusVOList;
    }

    @Override
    public Boolean isSalespersonFollowing(Integer saleId, Integer customerId) {
        return customerFocusService.isSalespersonFollowing(saleId,customerId);
    }

    @Override
    public CustomerFocusVO getSalespersonFollowing(Integer saleId, Integer customerId) {
        // When no focus record exists, an empty CustomerFocusVO is returned rather than null, so
        // callers detect "not following" from unset fields, not from a null check.
        CustomerFocusVO customerFocusVO = new CustomerFocusVO();
        CustomerFocus customerFocus = customerFocusService.getSalespersonFollowing(saleId,customerId);
        if(null!=customerFocus){
            BeanUtils.copyProperties(customerFocus,customerFocusVO);
            return customerFocusVO;
        }
        return customerFocusVO;
    }
}
