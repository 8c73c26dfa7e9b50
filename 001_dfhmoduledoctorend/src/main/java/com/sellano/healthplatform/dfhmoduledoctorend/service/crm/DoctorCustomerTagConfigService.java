/*
 * Declares tag-configuration operations. Create and update take a CustomerTagConfigDTO, and enable
 * or disable goes through its own DTO. Reads return either a view object or the CustomerTagConfig
 * entity itself.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.crm;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.crm.CustomerTagConfigUpEnableDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfig;
import com.sellano.healthplatform.dfhmoduleservice.vo.crm.CustomerTagConfigVO;

import java.util.List;

/**
 * 用户标签配置Service接口
 */
public interface DoctorCustomerTagConfigService {

    /**
     * 新增标签
     * @param customerTagConfigDTO
     */
    Boolean insertCustomerTagConfig(CustomerTagConfigDTO customerTagConfigDTO);

    /**
     * 修改标签
     * @param customerTagConfigDTO
     */
    Boolean update(CustomerTagConfigDTO customerTagConfigDTO);

    /**
     * 启用或者禁用标签配置
     * @param enable
     * @return
     */
    boolean updateEnable(CustomerTagConfigUpEnableDTO enable);

    CustomerTagConfigVO getCustomerTagConfigById(Long id);

    /**
     * Page number and size are passed as separate ints rather than inside the DTO. The results are
     * raw entities, unlike getCustomerTagConfigById, which returns a view object.
     */
    Page<CustomerTagConfig> findList(CustomerTagConfigDTO customerTagConfigDTO, int pageNum, int pageSize);

    CustomerTagConfig getByTagConfigDetailId(Long tagConfigId);

    /**
     * Unpaged counterpart of findList, using the same filter DTO.
     */
    List<CustomerTagConfig> findListByTagConfig(CustomerTagConfigDTO customerTagConfigDTO);
}
