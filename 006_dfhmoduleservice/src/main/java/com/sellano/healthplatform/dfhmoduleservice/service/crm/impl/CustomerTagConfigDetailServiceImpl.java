/*
 * Thin service for customer tag configuration details that passes each call straight to
 * CustomerTagConfigDetailRepository and returns its result unchanged, adding no checks or
 * transactions of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.crm.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.crm.CustomerTagConfigDetailRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfigDetail;
import com.sellano.healthplatform.dfhmoduleservice.service.crm.CustomerTagConfigDetailService;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class CustomerTagConfigDetailServiceImpl implements CustomerTagConfigDetailService {
    /**
     * The repository is injected through the Lombok-generated constructor, and every method
     * delegates to it.
     */
    private final CustomerTagConfigDetailRepository baseMapper;

    @Override
    public boolean saveOrUpdateBatch(List<CustomerTagConfigDetail> details) {
        return baseMapper.saveOrUpdateBatch(details);
    }

    @Override
    public int deleteByConfigId(Long configId) {
        return baseMapper.deleteByConfigId(configId);
    }

    @Override
    public int deleteByNotInIds(List<Long> ids, Long configId) {
        // Arguments keep their order, ids first and configId second; the returned int is the
        // repository's count.
        return baseMapper.deleteByNotInIds(ids,configId);
    }
}
