/*
 * Holds the nutrition record repository for this service interface. The repository arrives through
 * the constructor, and the class declares no methods of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.health.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.health.UserNutritionRecordRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.health.IUserNutritionRecordService;

import org.springframework.stereotype.Service;

/**
 * 用户饮食 数据服务
 */
@Service
public class UserNutritionRecordServiceImpl implements IUserNutritionRecordService {

    private final UserNutritionRecordRepository baseMapper;

    public UserNutritionRecordServiceImpl(UserNutritionRecordRepository baseMapper) {
        this.baseMapper = baseMapper;
    }

}
