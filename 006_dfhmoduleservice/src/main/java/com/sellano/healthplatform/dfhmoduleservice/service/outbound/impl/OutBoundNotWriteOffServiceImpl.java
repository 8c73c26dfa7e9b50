/*
 * Service for not-written-off outbound headers that delegates save, lookup by view id, update by
 * primary key, filtered paging and deletion by id to the repository. It returns the repository's
 * Boolean and Page results unchanged and adds no checks.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.outbound.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dao.outbound.OutBoundNotWriteOffRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundNotWriteOffEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OutBoundNotWriteOffService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OutBoundNotWriteOffServiceImpl implements OutBoundNotWriteOffService {
    @Autowired
    private OutBoundNotWriteOffRepository outBoundNotWriteOffRepository;
    @Override
    public Boolean save(OutBoundNotWriteOffEntity outBoundNotWriteOffEntity) {
        return outBoundNotWriteOffRepository.save(outBoundNotWriteOffEntity);
    }

    @Override
    public OutBoundNotWriteOffEntity getOutBoundNotWriteOffById(String viewId) {
        return outBoundNotWriteOffRepository.getOutBoundNotWriteOffById(viewId);
    }

    @Override
    public Boolean updatePurchaseStorage(OutBoundNotWriteOffEntity entity) {
        // The update goes by the entity's primary key, so the caller must pass an entity with its
        // id set. The result reports whether the update succeeded.
        return outBoundNotWriteOffRepository.updateById(entity);
    }

    @Override
    public Page<OutBoundNotWriteOffEntity> findOutBoundNotWriteOffList(String outBoundNumber, Integer pageIndex, Integer pageSize, String organizationId, Integer reason, String supplierId, String staffId, String startTime, String endTime) {
        // All nine filters, along with the page index and size, are handed to the repository
        // unchanged. Filtering, date handling and paging are done there.
        return outBoundNotWriteOffRepository.findOutBoundNotWriteOffList(outBoundNumber,pageIndex,pageSize,organizationId,reason,supplierId,staffId,startTime,endTime);
    }

    @Override
    public Boolean deleteById(Long id) {
        // Deletes by numeric primary key rather than by view id, and the repository's Boolean
        // result is returned to the caller unchanged.
        return outBoundNotWriteOffRepository.removeById(id);
    }
}
