package com.sellano.healthplatform.dfhmoduleservice.mapper.health;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthMaterialsFileEntity;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 用户健康资料存储文件表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface HealthMaterialsFileMapper extends BaseMapper<HealthMaterialsFileEntity>,MPJBaseMapper<HealthMaterialsFileEntity> {

}
