package com.sellano.healthplatform.dfhmoduleservice.service.crm;

import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfigDetail;

import java.util.List;

/**
 * 描述：
 * 客户标签值表 服务接口
 */
public interface CustomerTagConfigDetailService {

    /**
     * 批量新增标签值表
     * @param customerTagConfigDetails
     * @return
     */
    boolean saveOrUpdateBatch(List<CustomerTagConfigDetail> customerTagConfigDetails);

    /**
     * 根据标签配置ID删除标签值明细
     * @param customerTagConfigId
     * @return
     */
    int deleteByConfigId(Long customerTagConfigId);
    /**
     * 根据新的标签信息，删除掉在库里有，但是新的数据里没有的标签
     * @param ids
     * @param configId
     * @return
     */

    int deleteByNotInIds(List<Long> ids, Long configId);

}
