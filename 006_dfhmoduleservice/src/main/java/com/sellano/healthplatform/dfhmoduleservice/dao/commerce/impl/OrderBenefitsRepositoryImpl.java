/*
 * Spring-managed implementation of OrderBenefitsRepository; ServiceImpl performs all inherited
 * CRUD through OrderBenefitsMapper, so the class adds no code and exists to be injected as the
 * interface.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderBenefitsRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderBenefitsEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.OrderBenefitsMapper;

import org.springframework.stereotype.Service;

@Service
public class OrderBenefitsRepositoryImpl extends ServiceImpl<OrderBenefitsMapper, OrderBenefitsEntity> implements OrderBenefitsRepository {
}
