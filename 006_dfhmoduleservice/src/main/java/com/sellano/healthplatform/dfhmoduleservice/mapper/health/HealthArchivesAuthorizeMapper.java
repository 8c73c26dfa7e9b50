package com.sellano.healthplatform.dfhmoduleservice.mapper.health;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.health.HealthArchivesAuthorizeEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 健康档案授权表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface HealthArchivesAuthorizeMapper extends BaseMapper<HealthArchivesAuthorizeEntity> {

}
