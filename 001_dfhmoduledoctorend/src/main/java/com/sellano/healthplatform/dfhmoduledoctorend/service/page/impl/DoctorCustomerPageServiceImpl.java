/*
 * Implements DoctorCustomerPageService by handing both queries to ICustomerPageService unchanged:
 * the paged list of a customer's questionnaires, and the answers of one questionnaire for display.
 * Unlike the consultation services, results are returned bare rather than wrapped in a Response,
 * and nothing is cached or checked here.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.page.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.page.DoctorCustomerPageService;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.page.ICustomerPageService;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageVO;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class DoctorCustomerPageServiceImpl implements DoctorCustomerPageService {

    @Autowired
    private ICustomerPageService customerPageService;

    @Override
    public Page<CustomerPageVO> queryCustomerPageList(CustomerPageDTO dto) {
        // The dto passes through unchanged; paging and filtering happen in the delegate.
        return customerPageService.queryCustomerPageList(dto);
    }

    @Override
    public CustomerPageDetailVO queryCustomerPageDetail(Long id) {
        return customerPageService.queryCustomerPageDetail(id);
    }

}
