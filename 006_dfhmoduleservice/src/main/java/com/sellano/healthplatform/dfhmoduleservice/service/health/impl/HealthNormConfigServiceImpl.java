/*
 * Spring-managed service whose only declared member besides its constructor is a final
 * HealthNormConfigRepository field, which Spring fills through constructor injection.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.health.HealthNormConfigRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthNormConfigService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 接口code配置表 服务实现类
 * </p>
 */
@Service
public class HealthNormConfigServiceImpl implements IHealthNormConfigService {
    private final HealthNormConfigRepository baseMapper;

    public HealthNormConfigServiceImpl(HealthNormConfigRepository baseMapper) {
        this.baseMapper = baseMapper;
    }
}
