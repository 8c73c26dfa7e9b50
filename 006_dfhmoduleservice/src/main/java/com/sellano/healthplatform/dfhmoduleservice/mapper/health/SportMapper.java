package com.sellano.healthplatform.dfhmoduleservice.mapper.health;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.SportEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 运动项目表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface SportMapper extends BaseMapper<SportEntity> {

}
