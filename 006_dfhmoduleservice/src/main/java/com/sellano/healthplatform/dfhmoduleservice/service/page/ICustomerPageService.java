/*
 * Contract for reading customer questionnaire records: a filtered, paginated list returned as view
 * objects, and one record's detail with its answers. CustomerPageServiceImpl implements both
 * operations.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageVO;

public interface ICustomerPageService {
    /**
     * 查询客户问卷列表信息
     *
     * @param customerPageDTO
     * @return
     */
    Page<CustomerPageVO> queryCustomerPageList(CustomerPageDTO customerPageDTO);

    /**
     * 查询客户问卷详情信息
     *
     * @param id
     * @return
     */
    CustomerPageDetailVO queryCustomerPageDetail(Long id);
}
