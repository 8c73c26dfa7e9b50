/*
 * Spring-managed implementation of OrderPackageRepository; all inherited CRUD is carried out by
 * ServiceImpl through OrderPackageMapper, and @Service registers it so it can be injected by
 * interface.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.OrderPackageRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderPackageEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.OrderPackageMapper;

import org.springframework.stereotype.Service;

@Service
public class OrderPackageRepositoryImpl extends ServiceImpl<OrderPackageMapper, OrderPackageEntity> implements OrderPackageRepository {
}
