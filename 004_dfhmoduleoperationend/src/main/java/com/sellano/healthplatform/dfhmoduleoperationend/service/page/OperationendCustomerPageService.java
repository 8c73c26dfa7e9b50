/*
 * Declares paged customer-page lists, a single customer-page detail by id, and paged listing and
 * updating of follow-up plans. OperationendCustomerPageServiceImpl forwards each of these to the
 * shared page-module services.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.FollowUpPlanDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.FollowUpPlanVO;

public interface OperationendCustomerPageService {
    Page<CustomerPageVO> queryCustomerPageList(CustomerPageDTO customerPageDTO);

    CustomerPageDetailVO queryCustomerPageDetail(Long id);

    Page<FollowUpPlanVO> queryPageList(FollowUpPlanDTO followUpPlanDTO);

    Boolean updateFollowUpPlan(FollowUpPlanDTO followUpPlanDTO);
}
