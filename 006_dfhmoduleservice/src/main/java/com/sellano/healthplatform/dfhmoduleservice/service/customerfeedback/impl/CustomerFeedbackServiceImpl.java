/*
 * Persists customer feedback: each call copies the incoming DTO into a new entity, stamps it with
 * a generated view id, and hands it to the repository. The repository's save result is returned
 * unchanged as the call's outcome.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.customerfeedback.impl;

import cn.hutool.core.bean.BeanUtil;

import com.sellano.healthplatform.dfhmoduleframework.globleid.IdUtil;
import com.sellano.healthplatform.dfhmoduleservice.dao.customerfeedback.CustomerFeedbackRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.customerfeedback.CustomerFeedbackDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.customerfeedback.CustomerFeedbackEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.customerfeedback.CustomerFeedbackService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CustomerFeedbackServiceImpl implements CustomerFeedbackService {

    @Resource
    private CustomerFeedbackRepository customerFeedbackRepository;

    @Override
    public Boolean insertCustomerFeedback(CustomerFeedbackDTO dto) {
        CustomerFeedbackEntity entity = BeanUtil.copyProperties(dto, CustomerFeedbackEntity.class);
        // The view id is set after the property copy, so any view id value copied in from the DTO
        // is replaced by the generated one.
        entity.setViewId(IdUtil.genId());
        return customerFeedbackRepository.save(entity);
    }

}
