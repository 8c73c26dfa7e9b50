/*
 * Spring-managed service holding a HealthNormCodeRepository, which is injected through its single
 * constructor into a final field. No other methods are declared here.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.health.HealthNormCodeRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthNormCodeService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * code指标表 服务实现类
 * </p>
 */
@Service
public class HealthNormCodeServiceImpl implements IHealthNormCodeService {
    private final HealthNormCodeRepository baseMapper;

    public HealthNormCodeServiceImpl(HealthNormCodeRepository baseMapper) {
        this.baseMapper = baseMapper;
    }

}
