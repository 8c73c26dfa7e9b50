/*
 * Spring repository bean for customer feedback rows that adds nothing to the MyBatis-Plus service
 * base, so callers use its inherited CRUD and paging methods.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.customerfeedback;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.customerfeedback.CustomerFeedbackEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.customerfeedback.CustomerFeedbackMapper;

import org.springframework.stereotype.Repository;

@Repository
public class CustomerFeedbackRepository extends ServiceImpl<CustomerFeedbackMapper, CustomerFeedbackEntity> {


}
