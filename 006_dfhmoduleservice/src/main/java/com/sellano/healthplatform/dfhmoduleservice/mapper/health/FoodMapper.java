package com.sellano.healthplatform.dfhmoduleservice.mapper.health;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.FoodEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 食物表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface FoodMapper extends BaseMapper<FoodEntity> {

}
