/*
 * Spring service for daily activities whose only state is the sport repository passed to its
 * constructor.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.health.SportRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.health.ISportService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 日常活动 服务实现类
 * </p>
 *
 */
@Service
public class SportServiceImpl implements ISportService {

    private final SportRepository baseMapper;

    public SportServiceImpl(final SportRepository baseMapper) {
        this.baseMapper = baseMapper;
    }
}
