package com.sellano.healthplatform.dfhmoduleservice.mapper.health;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthNormFullRecordEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 全部指标历史记录表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface HealthNormFullRecordMapper extends BaseMapper<HealthNormFullRecordEntity> {

}
