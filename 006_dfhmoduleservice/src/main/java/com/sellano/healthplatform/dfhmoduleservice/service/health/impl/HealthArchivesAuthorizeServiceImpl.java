/*
 * Spring-managed service that receives its HealthArchivesAuthorizeRepository through constructor
 * injection and keeps it in a final field. No further methods are declared in this class.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.health.HealthArchivesAuthorizeRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthArchivesAuthorizeService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 接口鉴权表 服务实现类
 * </p>
 */
@Service
public class HealthArchivesAuthorizeServiceImpl implements IHealthArchivesAuthorizeService {

    private final HealthArchivesAuthorizeRepository baseMapper;

    public HealthArchivesAuthorizeServiceImpl(HealthArchivesAuthorizeRepository baseMapper) {
        this.baseMapper = baseMapper;
    }

}
