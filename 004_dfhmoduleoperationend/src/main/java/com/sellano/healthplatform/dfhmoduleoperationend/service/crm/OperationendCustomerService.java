package com.sellano.healthplatform.dfhmoduleoperationend.service.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPageQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.UpdateCustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;

/**
 * @description: 客户管理运营端service
 */
public interface OperationendCustomerService {

    /**
     * 客户信息更改
     */
    Boolean updateCustomer(UpdateCustomerDTO updateCustomerDTO);

    /**
     * 新增客户
     */
    Boolean insertCustomer(CustomerDTO customerDTO);

    /**
     * 根据条件分页查询客户列表
     */
    Page<CustomerVO> findCustomerList(CustomerPageQueryDTO customerPageQueryDTO);

    /**
     * 查询客户详情
     */
    CustomerVO getCustomerDetails(Long id);
}
