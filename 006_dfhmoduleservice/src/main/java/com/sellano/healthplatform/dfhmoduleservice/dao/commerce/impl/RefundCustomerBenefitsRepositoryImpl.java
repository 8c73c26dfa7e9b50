/*
 * Spring-managed implementation of RefundCustomerBenefitsRepository; the empty body relies on
 * ServiceImpl, which performs each inherited CRUD call through RefundCustomerBenefitsMapper, while
 * @Service registers the bean so it can be injected by interface.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.RefundCustomerBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.RefundCustomerBenefitsEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.RefundCustomerBenefitsMapper;

import org.springframework.stereotype.Service;

@Service
public class RefundCustomerBenefitsRepositoryImpl extends ServiceImpl<RefundCustomerBenefitsMapper, RefundCustomerBenefitsEntity> implements RefundCustomerBenefitsRepository {
}
