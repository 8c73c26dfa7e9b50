/*
 * Declares the sales-end customer page queries: a paged list filtered by a CustomerPageDTO, and a
 * detail view looked up by a Long id.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageVO;

public interface SalesCustomerPageService {


    Page<CustomerPageVO> queryCustomerPageList(CustomerPageDTO dto);

    CustomerPageDetailVO queryCustomerPageDetail(Long id);


}
