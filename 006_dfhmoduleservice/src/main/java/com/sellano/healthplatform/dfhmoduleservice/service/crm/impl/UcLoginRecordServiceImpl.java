/*
 * Implements the login-record service by passing each call straight to the repository, which
 * Lombok injects through the generated all-arguments constructor.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.crm.UcLoginRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.UcLoginRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.IUcLoginRecordService;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 登录记录表 服务实现类
 * </p>
 *
 */
@Service
@AllArgsConstructor
public class UcLoginRecordServiceImpl implements IUcLoginRecordService {

    /**
     * Named baseMapper but holds the repository; being final, it is set only by the constructor.
     */
    private final UcLoginRecordRepository baseMapper;

    @Override
    public Boolean insertUcLoginRecord(UcLoginRecordEntity entity) {
        // The repository's primitive boolean result is boxed, so this never returns null.
        return baseMapper.save(entity);
    }

    @Override
    public UcLoginRecordEntity getLastLoginDevice(Long userId, Integer userType) {
        return baseMapper.getLastLoginDevice(userId, userType);
    }
}
