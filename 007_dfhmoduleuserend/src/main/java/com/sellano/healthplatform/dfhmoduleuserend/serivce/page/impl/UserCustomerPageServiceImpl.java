/*
 * Serves user-end queries over customer pages by passing each call unchanged to the shared
 * ICustomerPageService bean. No state is kept here, and results, paging and errors all come from
 * that service.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.page.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.page.ICustomerPageService;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageVO;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.page.UserCustomerPageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserCustomerPageServiceImpl implements UserCustomerPageService {

    private static final Logger log = LoggerFactory.getLogger(UserCustomerPageServiceImpl.class);

    /**
     * customer page Service
     */
    @Autowired
    private ICustomerPageService customerPageService;

    /**
     * Returns the paged list exactly as the shared service builds it; the paging values travel
     * inside the DTO.
     */
    @Override
    public Page<CustomerPageVO> queryCustomerPageList(CustomerPageDTO customerPageDTO) {
        return customerPageService.queryCustomerPageList(customerPageDTO);
    }

    /**
     * The id goes through with no null or existence check here, so those cases are left to the
     * shared service.
     */
    @Override
    public CustomerPageDetailVO queryCustomerPageDetail(Long customerPageId) {
        return customerPageService.queryCustomerPageDetail(customerPageId);
    }

}
