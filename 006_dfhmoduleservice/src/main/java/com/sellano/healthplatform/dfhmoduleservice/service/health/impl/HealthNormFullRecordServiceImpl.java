/*
 * Spring-managed service that takes a HealthNormFullRecordRepository through its only constructor
 * and keeps it in a final field. No further methods are declared in this class.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.health.HealthNormFullRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthNormFullRecordService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 接口指标统一存储表-基础数据 服务实现类
 * </p>
 */
@Service
public class HealthNormFullRecordServiceImpl implements IHealthNormFullRecordService {
    private final HealthNormFullRecordRepository baseMapper;

    public HealthNormFullRecordServiceImpl(HealthNormFullRecordRepository baseMapper) {
        this.baseMapper = baseMapper;
    }
}
