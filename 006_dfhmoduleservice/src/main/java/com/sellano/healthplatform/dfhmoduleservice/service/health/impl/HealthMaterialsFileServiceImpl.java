/*
 * Spring-managed service that gets its HealthMaterialsFileRepository through its only constructor
 * and stores it in a final field. The class declares no methods beyond that constructor.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.health.HealthMaterialsFileRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IHealthMaterialsFileService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 接口资料解析文件表 服务实现类
 * </p>
 */
@Service
public class HealthMaterialsFileServiceImpl implements IHealthMaterialsFileService {
    private final HealthMaterialsFileRepository baseMapper;

    public HealthMaterialsFileServiceImpl(HealthMaterialsFileRepository baseMapper) {
        this.baseMapper = baseMapper;
    }

}
