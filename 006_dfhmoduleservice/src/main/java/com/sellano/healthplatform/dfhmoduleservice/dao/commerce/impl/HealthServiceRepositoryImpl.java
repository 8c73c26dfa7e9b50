/*
 * Spring-managed implementation of HealthServiceRepository; the empty body works because
 * ServiceImpl routes every inherited CRUD call through HealthServiceMapper, and @Service exposes
 * it for injection.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.HealthServiceRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.HealthServiceMapper;

import org.springframework.stereotype.Service;

@Service
public class HealthServiceRepositoryImpl extends ServiceImpl<HealthServiceMapper, HealthServiceEntity> implements HealthServiceRepository {
}
