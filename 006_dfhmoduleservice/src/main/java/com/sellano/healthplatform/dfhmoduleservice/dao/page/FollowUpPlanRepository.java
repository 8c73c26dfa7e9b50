package com.sellano.healthplatform.dfhmoduleservice.dao.page;

import com.sellano.healthplatform.dfhmoduleservice.entity.page.FollowUpPlanEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.page.FollowUpPlanMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 随访计划 服务类
 * </p>
 */
@Repository
public class FollowUpPlanRepository extends MPJBaseServiceImpl<FollowUpPlanMapper, FollowUpPlanEntity> {

}
