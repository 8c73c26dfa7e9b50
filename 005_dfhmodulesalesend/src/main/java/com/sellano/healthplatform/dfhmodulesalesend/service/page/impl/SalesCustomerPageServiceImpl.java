/*
 * Sales-side entry point for customers' questionnaire records: both methods pass their argument
 * unchanged to the injected ICustomerPageService and return its result as is. Paging, lookup and
 * the handling of empty filters or unknown ids therefore all happen in that service, and this
 * class keeps no state besides the delegate.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.page.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmodulesalesend.service.page.SalesCustomerPageService;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.page.ICustomerPageService;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName SalesCustomerPageServiceImpl
 * @Description 营销端客户页面服务
 **/
@Service
public class SalesCustomerPageServiceImpl  implements SalesCustomerPageService {
    private static final Logger log = LoggerFactory.getLogger(SalesCustomerPageServiceImpl.class);

    @Autowired
    private ICustomerPageService customerPageService;

    /**
     * 查询用户发送问卷列表（分页）
     *
     * @param customerPageDTO 客户页面信息 dto
     * @return {@link Page }<{@link CustomerPageVO }>
     */
    @Override
    public Page<CustomerPageVO> queryCustomerPageList(CustomerPageDTO customerPageDTO) {
        // Page number, size and filters all travel inside the DTO, and the Page returned is the
        // delegate's own object.
        return customerPageService.queryCustomerPageList(customerPageDTO);
    }

    /**
     * 查询用户发送问卷详情
     *
     * @param id id
     * @return {@link CustomerPageDetailVO }
     */
    @Override
    public CustomerPageDetailVO queryCustomerPageDetail(Long id) {
        // The id is not checked here, so a null or unknown id yields whatever the delegate returns
        // or throws.
        return customerPageService.queryCustomerPageDetail(id);
    }
}
