package com.sellano.healthplatform.dfhmoduleservice.service.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.Customer;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfig;

import java.util.List;

/**
 * 描述：
 * 客户标签配置表 服务接口
 */
public interface CustomerTagConfigService{

    /**
     * 根据ID查询
     * @param id
     * @return
     */
    CustomerTagConfig getById(Long id);

    /**
     * 新增客户标签配置表信息
     * @param customerTagConfig
     * @return
     */
    boolean insertCustomerTagConfig(CustomerTagConfig customerTagConfig);

    /**
     * 验证配置标签编码唯一
     * @param customerTagConfig
     * @return
     */
    boolean checkTagCategoryUnique(CustomerTagConfig customerTagConfig);
    /**
     * 更新客户标签配置表信息
     * @param customerTagConfig
     * @return
     */
    boolean update(CustomerTagConfig customerTagConfig);

    /**
     * 查询列表
     * @param customerTagConfig
     * @return
     */
    Page<CustomerTagConfig> findList(CustomerTagConfig customerTagConfig, int currentPage,int pageSize);

    /**
     * 根据标签值ID查询标签配置表信息
     * @param tagConfigDetailId
     * @return
     */
    CustomerTagConfig getByTagConfigDetailId(Long tagConfigDetailId);

    /**
     * 根据音客标签配置查询列表信息
     * @param customerTagConfig
     * @return
     */
    List<CustomerTagConfig> findListByTagConfig(CustomerTagConfig customerTagConfig);


    // 自动添加标签
    Boolean autoAddTag(Customer customer);






}
