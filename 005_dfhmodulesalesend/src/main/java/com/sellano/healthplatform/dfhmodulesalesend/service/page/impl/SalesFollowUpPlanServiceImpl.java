/*
 * Sales-side follow-up plan service that forwards both the paged query and the update unchanged to
 * the injected IFollowUpPlanService. No validation or state lives here, so the rules on which
 * plans may change, and what a failed update reports, come from that delegate.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.page.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmodulesalesend.service.page.SalesFollowUpPlanService;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.FollowUpPlanDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.page.IFollowUpPlanService;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.FollowUpPlanVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName SalesFollowUpPlanServiceImpl
 * @Description 跟进计划服务类
 **/
@Service
public class SalesFollowUpPlanServiceImpl implements SalesFollowUpPlanService {

    private static final Logger log = LoggerFactory.getLogger(SalesFollowUpPlanServiceImpl.class);

    @Autowired
    private IFollowUpPlanService followUpPlanService;

    /**
     * 跟进计划（列表分页）
     *
     * @param followUpPlanDTO 跟进计划 dto
     * @return {@link Page }<{@link FollowUpPlanVO }>
     */
    @Override
    public Page<FollowUpPlanVO> queryPageList(FollowUpPlanDTO followUpPlanDTO) {
        // Page number, size and filters are all carried in the DTO.
        return followUpPlanService.queryPageList(followUpPlanDTO);
    }

    /**
     * 修改跟进计划
     *
     * @param followUpPlanDTO 跟进计划 dto
     * @return {@link Boolean }
     */
    @Override
    public Boolean updateFollowUpPlan(FollowUpPlanDTO followUpPlanDTO) {
        // The Boolean is passed through untouched; a false or null result is not turned into an
        // error here.
        return followUpPlanService.updateFollowUpPlan(followUpPlanDTO);
    }
}
