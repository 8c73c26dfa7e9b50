/*
 * Implements BackgroundCategoryRepository on ServiceImpl, which supplies CRUD through
 * BackgroundCategoryMapper, and adds one filtered list query.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dao.commerce.BackgroundCategoryRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BackgroundCategoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.commerce.BackgroundCategoryMapper;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class BackgroundCategoryRepositoryImpl extends ServiceImpl<BackgroundCategoryMapper, BackgroundCategoryEntity> implements BackgroundCategoryRepository {
    /**
     * Builds one query whose conditions are ANDed, so isDel must equal BaseEntity.STATS_NORMAL and
     * topId must match the argument; list then runs it through the mapper.
     */
    @Override
    public List<BackgroundCategoryEntity> getListByTopId(Long topId){
        LambdaQueryWrapper<BackgroundCategoryEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BackgroundCategoryEntity::getIsDel,BaseEntity.STATS_NORMAL);
        // With a single value the IN clause holds one element, so it matches rows whose topId
        // equals the given id; for example, topId 5 gives IN (5).
        queryWrapper.in(BackgroundCategoryEntity::getTopId,topId);
        return list(queryWrapper);
    }
}
