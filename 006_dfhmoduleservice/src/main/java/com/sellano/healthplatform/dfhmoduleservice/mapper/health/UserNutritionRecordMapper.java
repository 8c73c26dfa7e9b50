package com.sellano.healthplatform.dfhmoduleservice.mapper.health;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.UserNutritionRecordEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 用户营养摄入记录表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface UserNutritionRecordMapper extends BaseMapper<UserNutritionRecordEntity> {

}
