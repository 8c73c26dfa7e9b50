package com.sellano.healthplatform.dfhmoduleservice.mapper.page;

import com.sellano.healthplatform.dfhmoduleservice.entity.page.FollowUpPlanProgramEntity;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 随访计划 方案 数据层
 */
@Mapper
public interface FollowUpPlanProgramMapper extends MPJBaseMapper<FollowUpPlanProgramEntity> {

}
