package com.sellano.healthplatform.dfhmodulesalesend.service.crm;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerFocusDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerFocusVO;

import java.util.List;

/**
 * Sales-side records of which customers a salesperson follows. The insert and delete operations
 * wrap their Boolean in Response, while the list and lookup methods return plain values. All ids
 * here are Integer.
 */
public interface SalesCustomerFocusService {
    /**
     * 创建销售人员关注表
     * @param customerFocusDTO
     * @return
     */
    Response<Boolean> insertCustomerFocus(CustomerFocusDTO customerFocusDTO);

    /**
     * 根据id删除销售人员关注
     * @param id
     * @return
     */
    Response<Boolean> deleteCustomerFocusById(Integer id);

    /**
     * 根据销售id和客户id删除销售人员关注
     * @return
     */
    Response<Boolean> deleteBySaleldAndCustomerId(Integer saleId, Integer customerId);

    /**
     * 根据销售id获取关注列表
     * @param saleId
     * @return
     */
    List<CustomerFocusVO> getSalesCustomerFocusListBySaleId(Integer saleId);

    /**
     * 用于判断该销售人员是否关注了该客户
     * @param saleId
     * @param customerId
     * @return
     */
    Boolean isSalespersonFollowing(Integer saleId, Integer customerId);

    /**
     * 查询 CustomerFocus表中指定销售对应的客户信息
     * @param saleId
     * @return
     */
    CustomerFocusVO getSalespersonFollowing(Integer saleId, Integer customerId);

}
