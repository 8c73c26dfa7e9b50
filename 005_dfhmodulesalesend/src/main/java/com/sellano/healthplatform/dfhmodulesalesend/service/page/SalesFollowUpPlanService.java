/*
 * Declares the sales-end follow-up plan operations: a paged list built from a FollowUpPlanDTO, and
 * an update that takes the same DTO and reports its outcome as a Boolean.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.FollowUpPlanDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.FollowUpPlanVO;

public interface SalesFollowUpPlanService {


    Page<FollowUpPlanVO> queryPageList(FollowUpPlanDTO dto);

    Boolean updateFollowUpPlan(FollowUpPlanDTO dto);
}
