package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfigDetail;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.CustomerTagConfigDetailMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 标签配置详情
 */

@Repository
public class CustomerTagConfigDetailRepository extends ServiceImpl<CustomerTagConfigDetailMapper, CustomerTagConfigDetail> {
    /**
     * 根据标签配置ID删除标签配置详情
     *
     * @param configId 标签配置ID
     */
    public int deleteByConfigId(Long configId) {
        LambdaQueryWrapper<CustomerTagConfigDetail> lqw = Wrappers.lambdaQuery();
        lqw.eq(CustomerTagConfigDetail::getConfigId, configId);
        // Returns the number of detail rows removed; 0 when the config has none.
        return baseMapper.delete(lqw);
    }


    /**
     * 根据标签配置ID查询标签配置详情
     *
     * @param configId 标签配置ID
     * @return 标签配置详情
     */
    public List<CustomerTagConfigDetail> listByConfigId(Long configId) {
        LambdaQueryWrapper<CustomerTagConfigDetail> lqw = Wrappers.lambdaQuery();
        lqw.eq(CustomerTagConfigDetail::getConfigId, configId);
        // Rows come back in ascending tag value order, not insertion order.
        lqw.orderByAsc(CustomerTagConfigDetail::getTagValue);
        return baseMapper.selectList(lqw);
    }


    /**
     * 根据标签配置ID删除标签配置详情，排除指定ID
     *
     * @param ids      需保留的标签配置详情ID列表
     * @param configId 标签配置ID
     */
    public int deleteByNotInIds(List<Long> ids, Long configId) {
        LambdaQueryWrapper<CustomerTagConfigDetail> lqw = Wrappers.lambdaQuery();
        // The config filter limits the delete to this config, so rows of other configs are never
        // touched.
        lqw.eq(CustomerTagConfigDetail::getConfigId, configId);
        // Rows of this config whose id is in ids are kept; every other row of the config is
        // deleted.
        // An empty ids keeps none (an empty NOT IN is no SQL).
        lqw.notIn(!ids.isEmpty(), CustomerTagConfigDetail::getId, ids);
        return baseMapper.delete(lqw);
    }
}
