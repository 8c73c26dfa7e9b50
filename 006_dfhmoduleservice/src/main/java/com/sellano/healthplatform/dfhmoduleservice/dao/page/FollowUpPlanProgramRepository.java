package com.sellano.healthplatform.dfhmoduleservice.dao.page;

import com.sellano.healthplatform.dfhmoduleservice.entity.page.FollowUpPlanProgramEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.page.FollowUpPlanProgramMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 随访计划-小程序端可以导入的随访计划（无关联信息） 服务类
 * </p>
 */
@Repository
public class FollowUpPlanProgramRepository extends MPJBaseServiceImpl<FollowUpPlanProgramMapper, FollowUpPlanProgramEntity> {

}
