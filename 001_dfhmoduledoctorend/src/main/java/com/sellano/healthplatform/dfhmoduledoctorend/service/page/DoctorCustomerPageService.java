package com.sellano.healthplatform.dfhmoduledoctorend.service.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.page.CustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageDetailVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.page.CustomerPageVO;

/**
 * 客户问卷详情
 */
public interface DoctorCustomerPageService{

    /**
     * 根据用户信息分页查询列表
     * @param dto
     * @return
     */
    Page<CustomerPageVO> queryCustomerPageList(CustomerPageDTO dto);

    /**
     * 查询问卷答案回显
     * @param id
     * @return
     */
    CustomerPageDetailVO queryCustomerPageDetail(Long id);

}
