package com.sellano.healthplatform.dfhmoduleservice.mapper.health;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.SysGlobalConfigEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 健康系统全局配置表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface SysGlobalConfigMapper extends BaseMapper<SysGlobalConfigEntity> {

}
