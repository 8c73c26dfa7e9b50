/*
 * Declares the sales-side contract for customer tag configurations. It covers adding, editing, and
 * enabling or disabling a configuration. It also covers reading one by id, listing them paged or
 * unpaged through a filter DTO, and fetching one configuration by customer id for the detail page.
 */
package com.sellano.healthplatform.dfhmodulesalesend.service.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigUpEnableDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfig;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagConfigVO;

import java.util.List;

/**
 * Only findList takes page and limit as separate int arguments rather than inside the DTO.
 * updateEnable returns a primitive boolean, so it can never yield null, while insert and update
 * return a wrapper Boolean that can.
 */
public interface SalesCustomerTagConfigService {


    /**
     * 添加
     * @return Boolean
     */
    Boolean insertCustomerTagConfig(CustomerTagConfigDTO customerTagConfigDTO);

    /**
     * 修改
     * @return Boolean
     */
    Boolean update(CustomerTagConfigDTO customerTagConfigDTO);

    /**
     * 启用/禁用 标签配置
     * @param customerTagConfigUpEnableDTO
     * @return Boolean
     */
    boolean updateEnable(CustomerTagConfigUpEnableDTO customerTagConfigUpEnableDTO);

    /**
     * 通过id获取label
     * @param id
     * @return CustomerTagConfigVO
     */
    CustomerTagConfigVO getCustomerTagConfigById(Long id);

    /**
     * 列表查询(分页)
     * @param customerTagConfigDTO
     * @return Page<CustomerTagConfig>
     */
    Page<CustomerTagConfig> findList(CustomerTagConfigDTO customerTagConfigDTO, int page, int limit);

    /*
     * 详情页面展示 标签可以复用的标签
     */
    CustomerTagConfig getByTagConfigDetailId(Long customerId);

    /**
     * 为每个客户查询对应的标签配置
     * @param customerTagConfigDTO
     * @return List<CustomerTagConfig>
     */
    List<CustomerTagConfig> findListByTagConfig(CustomerTagConfigDTO customerTagConfigDTO);

}
