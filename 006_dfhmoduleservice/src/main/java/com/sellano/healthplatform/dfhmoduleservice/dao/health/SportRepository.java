/*
 * Adds to the inherited MyBatis-Plus CRUD methods one list query over sport rows, built from
 * optional filters and sorted by isCommon.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.health;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.SportEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.health.SportMapper;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class SportRepository extends ServiceImpl<SportMapper, SportEntity>  {

    /**
     * isCommon and type match exactly and are skipped when null; name matches as a substring and
     * is skipped when null, empty or whitespace.
     */
    public List<SportEntity> findSportList(String name, Integer isCommon, Integer type) {
        LambdaQueryWrapper<SportEntity> lqw=Wrappers.lambdaQuery();
        lqw.eq(ObjectUtil.isNotNull(isCommon),SportEntity::getIsCommon, isCommon);
        lqw.eq(ObjectUtil.isNotNull(type),SportEntity::getType, type);
        lqw.like(StrUtil.isNotBlank(name),SportEntity::getName,name);
        // Rows with the larger isCommon value come first; rows that tie keep no set order.
        lqw.orderByDesc(SportEntity::getIsCommon);
        return baseMapper.selectList(lqw);
    }
}
