package com.sellano.healthplatform.dfhmoduleoperationend.service.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigUpEnableDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfig;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagConfigVO;

import java.util.List;

/**
 * @desc 客户标签配置类，向运营端提供方法接口
 */
public interface OperationCustomerTagConfigService {

    /**
     * 创建标签配置
     */
    Boolean insertCustomerTagConfig(CustomerTagConfigDTO customerTagConfigDTO);

    /**
     *修改标签配置
     */
    Boolean update(CustomerTagConfigDTO customerTagConfigDTO);

    /**
     * 根据id修改标签配置的启用状态
     */
    boolean updateEnable(CustomerTagConfigUpEnableDTO updateEnableVO);

    /**
     * 根据id查询标签配置信息
     */
    CustomerTagConfigVO getCustomerTagConfigById(Long id);

    /**
     * 分页查询标签配置列表
     */
    Page<CustomerTagConfig> findList(CustomerTagConfigDTO customerTagConfigDTO, int page, int size);

    /**
     * 根据标签id查询标签配置信息
     */
    CustomerTagConfig getByTagConfigDetailId(Long tagConfigDetailId);

    /**
     * 根据标签配置dto查询标签配置集合
     */
    List<CustomerTagConfig> findListByTagConfig(CustomerTagConfigDTO customerTagConfigDTO);
}
