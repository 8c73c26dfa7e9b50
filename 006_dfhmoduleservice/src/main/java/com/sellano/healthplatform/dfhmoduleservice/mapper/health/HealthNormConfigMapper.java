package com.sellano.healthplatform.dfhmoduleservice.mapper.health;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthNormConfigEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 解析指标配置表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface HealthNormConfigMapper extends BaseMapper<HealthNormConfigEntity> {

}
