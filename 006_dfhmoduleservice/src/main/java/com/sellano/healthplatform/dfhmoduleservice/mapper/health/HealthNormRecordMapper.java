package com.sellano.healthplatform.dfhmoduleservice.mapper.health;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthNormRecordEntity;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 用户健康历史数据记录表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface HealthNormRecordMapper extends BaseMapper<HealthNormRecordEntity>, MPJBaseMapper<HealthNormRecordEntity> {

}
