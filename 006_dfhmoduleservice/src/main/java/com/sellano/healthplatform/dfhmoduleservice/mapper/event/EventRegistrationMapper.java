package com.sellano.healthplatform.dfhmoduleservice.mapper.event;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.event.EventRegistrationEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 活动报名表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface EventRegistrationMapper extends BaseMapper<EventRegistrationEntity> {

}
