/*
 * Adds to the inherited MyBatis-Plus CRUD methods one list query over food rows, in which every
 * filter is optional.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.health;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.FoodEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.health.FoodMapper;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class FoodRepository extends ServiceImpl<FoodMapper, FoodEntity>  {


    /**
     * A null type or isCommon, or a blank foodName, drops that condition, so calling with all
     * three empty returns every row.
     */
    public List<FoodEntity> findFoodList(Integer type, String foodName, Integer isCommon) {
        LambdaQueryWrapper<FoodEntity> lqw=Wrappers.lambdaQuery();
        lqw.eq(ObjectUtil.isNotNull(type),FoodEntity::getType,type);
        // Matches the name as a substring, so "rice" also finds "fried rice".
        lqw.like(StrUtil.isNotBlank(foodName),FoodEntity::getFoodName,foodName);
        lqw.eq(ObjectUtil.isNotNull(isCommon),FoodEntity::getIsCommon,isCommon);
        lqw.orderByDesc(FoodEntity::getIsCommon);
        return baseMapper.selectList(lqw);
    }

}
