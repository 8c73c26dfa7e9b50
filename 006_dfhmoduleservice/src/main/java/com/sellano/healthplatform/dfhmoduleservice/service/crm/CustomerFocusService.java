package com.sellano.healthplatform.dfhmoduleservice.service.crm;

import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerFocus;

import java.util.List;

/**
 * 描述：
 * 销售/顾客 关注表 服务接口
 */
public interface CustomerFocusService{

    /**
     * 根据ID查询
     * @param id
     * @return
     */
    CustomerFocus getById(Long id);

    /**
     * 保存关注信息
     * @param customerFocus
     * @return
     */
    Boolean insertCustomerFocus(CustomerFocus customerFocus);

    /**
     * 删除钉住信息
     * @param id
     * @return
     */
    Boolean deleteCustomerFocusById(Integer id);

    /**
     *根据销售id与顾客id删除钉住信息
     * @param saleId
     * @param customerId
     * @return
     */
    Boolean deleteBySaleldAndCustomerId(Integer saleId, Integer customerId);

    /**
     * 根据销售ID查询钉钉的人员信息
     * @param saleId
     * @return
     */
    List<CustomerFocus> getSalesCustomerFocusListBySaleId(Integer saleId);

    /**
     * 判断销售人员是否将该顾客钉钉
     * @param saleId     销售人员ID
     * @param customerId 顾客ID
     * @return
     */
    Boolean isSalespersonFollowing(Integer saleId,Integer customerId);

    /**
     * 获取销售人员钉钉该评估单信息
     * @param saleId
     * @param customerId
     * @return
     */
    CustomerFocus getSalespersonFollowing(Integer saleId, Integer customerId);








}
