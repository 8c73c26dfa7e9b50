package com.sellano.healthplatform.dfhmoduleoperationend.service.crm;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerFocusDTO;

/**
 * 用户关注运营端service
 */
public interface OperationendCustomerFocusService {

    /**
     * 新增客户关注数据
     * @param customerFocusDTO 客户关注类
     * @return 成功失败
     */
    Response<Boolean> insertCustomerFocus(CustomerFocusDTO customerFocusDTO);

    /**
     * 根据Id删除客户关注数据
     * @param id 客户id
     * @return 成功失败
     */
    Response<Boolean> deleteCustomerFocusById(Integer id);

    /**
     * 根据员工id和客户id删除客户关注数据
     * @param saleId 员工id
     * @param customerId 客户id
     * @return 成功失败
     */
    Response<Boolean> deleteBySaleldAndCustomerId(Integer saleId, Integer customerId);
}
