package com.sellano.healthplatform.dfhmoduleservice.mapper.health;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthNormCodeEntity;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 解析指标编码表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface HealthNormCodeMapper extends BaseMapper<HealthNormCodeEntity>, MPJBaseMapper<HealthNormCodeEntity> {

}
