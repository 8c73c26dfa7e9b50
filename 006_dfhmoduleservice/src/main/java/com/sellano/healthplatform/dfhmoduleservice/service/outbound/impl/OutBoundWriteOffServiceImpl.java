/*
 * Service for write-off outbound headers that passes save, lookup by view id and filtered paging
 * to the repository unchanged. The orchestrating write-off service uses its save result to decide
 * whether to roll back.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.outbound.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dao.outbound.OutBoundWriteOffRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundWriteOffEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OutBoundWriteOffService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OutBoundWriteOffServiceImpl implements OutBoundWriteOffService {
    @Autowired
    private OutBoundWriteOffRepository outBoundWriteOffRepository;
    @Override
    public Boolean save(OutBoundWriteOffEntity outBoundWriteOffEntity) {
        // A false result from the repository is what makes the calling insert mark its transaction
        // rollback-only.
        return outBoundWriteOffRepository.save(outBoundWriteOffEntity);
    }

    @Override
    public OutBoundWriteOffEntity getOutBoundNotWriteOffById(String viewId) {
        // Looks up by view id rather than primary key and returns whatever the repository gives.
        // The caller turns a null result into the "order does not exist" error.
        return outBoundWriteOffRepository.getOutBoundNotWriteOffById(viewId);
    }

    @Override
    public Page<OutBoundWriteOffEntity> findOutBoundWriteOffList(String outBoundNumber, Integer pageIndex, Integer pageSize, String organizationId, Integer reason, String supplierId, String staffId, String startTime, String endTime,String customerInfo,String writeOffNum) {
        // The customer-info and write-off-number filters are passed on with the others, and all
        // filtering and paging happen in the repository.
        return outBoundWriteOffRepository.findOutBoundWriteOffList(outBoundNumber,pageIndex,pageSize,organizationId,reason,supplierId,staffId,startTime,endTime,customerInfo,writeOffNum);
    }
}
