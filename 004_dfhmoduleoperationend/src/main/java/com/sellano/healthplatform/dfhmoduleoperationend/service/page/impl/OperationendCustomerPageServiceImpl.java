/*
 * Passes customer-page requests to ICustomerPageService and follow-up-plan requests to
 * IFollowUpPlanService. It adds no checks or changes of its own, so what happens on a null id or
 * an empty result is whatever those services do. Each method returns the delegate's result
 * unchanged.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.page.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleoperationend.service.page.OperationendCustomerPageService;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.FollowUpPlanDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.page.ICustomerPageService;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IFollowUpPlanService;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.FollowUpPlanVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class  OperationendCustomerPageServiceImpl implements OperationendCustomerPageService {

    private static final Logger log = LoggerFactory.getLogger(OperationendCustomerPageServiceImpl.class);

    @Autowired
    private ICustomerPageService customerPageService;
    @Autowired
    private IFollowUpPlanService iFollowUpPlanService;

    @Override
    public Page<CustomerPageVO> queryCustomerPageList(CustomerPageDTO customerPageDTO) {
        return customerPageService.queryCustomerPageList(customerPageDTO);
    }

    @Override
    public CustomerPageDetailVO queryCustomerPageDetail(Long id) {
        return customerPageService.queryCustomerPageDetail(id);
    }

    @Override
    public Page<FollowUpPlanVO> queryPageList(FollowUpPlanDTO followUpPlanDTO) {
        return iFollowUpPlanService.queryPageList(followUpPlanDTO);
    }

    /**
     * The parameter is named iFollowUpPlanService and shadows the field. The field must therefore
     * be reached through "this." Without it, the name would resolve to the FollowUpPlanDTO
     * argument, not the injected service.
     */
    @Override
    public Boolean updateFollowUpPlan(FollowUpPlanDTO iFollowUpPlanService) {
        return this.iFollowUpPlanService.updateFollowUpPlan(iFollowUpPlanService);
    }
}
