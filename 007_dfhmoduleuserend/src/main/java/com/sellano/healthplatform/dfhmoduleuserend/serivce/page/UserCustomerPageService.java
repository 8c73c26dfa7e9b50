/*
 * Declares user-side reads of customer pages: a paged list filtered by a DTO and the detail of one
 * page by id.
 */
package com.sellano.healthplatform.dfhmoduleuserend.serivce.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageVO;

public interface UserCustomerPageService {
    /**
     * 分页查询客户端的页面列表
     */
    Page<CustomerPageVO> queryCustomerPageList(CustomerPageDTO customerPageDTO);

    /**
     * Returns the detail object directly, not wrapped in a Response.
     */
    CustomerPageDetailVO queryCustomerPageDetail(Long id);
}
