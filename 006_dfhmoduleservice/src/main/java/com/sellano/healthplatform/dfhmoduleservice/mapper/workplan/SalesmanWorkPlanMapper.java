package com.sellano.healthplatform.dfhmoduleservice.mapper.workplan;

import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.SalesmanWorkPlanEntity;
import com.github.yulichang.base.MPJBaseMapper;

/**
 * 业务员工作计划
 *
 */
public interface SalesmanWorkPlanMapper extends MPJBaseMapper<SalesmanWorkPlanEntity> {
}
