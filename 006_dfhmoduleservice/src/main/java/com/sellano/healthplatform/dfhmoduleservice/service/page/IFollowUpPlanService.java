/*
 * Contract for follow-up plans: paginated querying and updating driven by a FollowUpPlanDTO, a
 * parameterless push operation returning a Boolean, and a batch lookup that turns a list of
 * customer ids into plan view objects.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.FollowUpPlanDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.FollowUpPlanVO;

import java.util.List;

public interface IFollowUpPlanService {

    /**
     * 分页查询随访计划列表
     *
     * @param followUpPlanDTO
     * @return
     */
    Page<FollowUpPlanVO> queryPageList(FollowUpPlanDTO followUpPlanDTO);

    /**
     * 更新随访计划信息
     *
     * @param followUpPlanUpdateDTO
     * @return
     */
    Boolean updateFollowUpPlan(FollowUpPlanDTO followUpPlanUpdateDTO);

    Boolean pushFollowUpPlanToDoRecord();

    List<FollowUpPlanVO> batchQueryFollowUpList(List<Long> customerIds);
}
