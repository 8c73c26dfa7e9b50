/*
 * Entity-level refund storage service that hands each call to the refund storage repository. save
 * uses the repository's generic insert and returns its Boolean, while the single lookup and the
 * filtered page go to repository query methods with their arguments in the same order.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.refundstorage.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dao.refundstorage.RefundStorageRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage.RefundStorageEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.refundstorage.RefundStorageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description  退货入库-接口实现
 **/
@Service
public class RefundStorageServiceImpl implements RefundStorageService {

    @Autowired
    private RefundStorageRepository refundStorageRepository;

    @Override
    public Boolean save(RefundStorageEntity refundStorageEntity) {
        return refundStorageRepository.save(refundStorageEntity);
    }

    @Override
    public RefundStorageEntity getRefundStorageById(String viewId) {
        return refundStorageRepository.getRefundStorageById(viewId);
    }

    @Override
    public Page<RefundStorageEntity> findRefundStorageList(String orderNo, String startTime, Integer pageIndex, Integer pageSize, String customerInfo, String staffId, String endTime, String organizationId) {
        // How blank filters, the customer text and the time range narrow the result is decided by
        // the repository query.
        return refundStorageRepository.findRefundStorageList(orderNo,startTime,pageIndex,pageSize,customerInfo,staffId,endTime,organizationId);
    }
}
