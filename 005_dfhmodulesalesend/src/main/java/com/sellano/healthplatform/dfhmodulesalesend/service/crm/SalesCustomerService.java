/*
 * Declares the sales-side customer contract. It has four paged searches, each taking a
 * CustomerPageQueryDTO and returning a MyBatis-Plus Page of Customer entities. It also has one
 * create and two update operations that return Boolean, a paged CustomerVO query driven by
 * QueryCustomerPageDTO, and a detail lookup keyed by both customer id and sales id.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerPageQueryDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.QueryCustomerPageDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerVO;

/**
 * The four searches share one query DTO type, so the signature does not show which fields each one
 * reads. Because the results are wrapper Booleans, the create and update methods can return null
 * as well as true or false.
 */
public interface SalesCustomerService {


    /**
     * 查询销售对应客户类表
     * @param customerPageQueryDTO
     * @return
     */
    Page<Customer> findCustomerBySales(CustomerPageQueryDTO customerPageQueryDTO);

    /**
     * 根据标签和客户类型查询客户信息
     * @param customerPageQueryDTO
     * @return
     */
    Page<Customer> findCustomerByTypeAndTags(CustomerPageQueryDTO customerPageQueryDTO);

    /**
     * 该查询将返回中关注该销售人员中的该客户信息
     * @param customerPageQueryDTO
     * @return
     */
    Page<Customer> findCustomerByFocus(CustomerPageQueryDTO customerPageQueryDTO);

    /**
     *  根据客户名称或电话号码查询客户
     */
    Page<Customer> findCustomerByNameOrTelNumber(CustomerPageQueryDTO customerPageQueryDTO);

    /**
     * 创建客户
     * @return
     */
    Boolean insertCustomer(CustomerDTO customerDTO);

    /**
     * 根据条件获取客户基本建设信息
      * @param queryCustomerPageDTO
     * @return
     */
    Page<CustomerVO> queryCustomerPage(QueryCustomerPageDTO queryCustomerPageDTO);

    /**
     * 获取客户详情
     * @param customerId
     * @return
     */
    CustomerVO getCustomerDetails(Long customerId,Long salesId);

    /**
     * 修改客户的个人信息
     * @return
     */
    Boolean updatePersonalInfo(CustomerDTO customerDTO);

    /**
     * 修改客户信息
     * @param customerDTO
     * @return
     */
    Boolean updateCustomerInfo(CustomerDTO customerDTO);


}
