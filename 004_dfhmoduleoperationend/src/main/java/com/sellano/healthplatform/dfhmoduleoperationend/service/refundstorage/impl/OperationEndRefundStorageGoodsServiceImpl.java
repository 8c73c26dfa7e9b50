/*
 * Implements the goods-line service as a thin pass-through to RefundStorageGoodsRepository, with
 * no validation or transformation of its own.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.refundstorage.impl;

import com.sellano.healthplatform.dfhmoduleoperationend.service.refundstorage.OperationEndRefundStorageGoodsService;
import com.sellano.healthplatform.dfhmoduleservice.dao.refundstorage.RefundStorageGoodsRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage.RefundStorageGoodsEntity;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OperationEndRefundStorageGoodsServiceImpl implements OperationEndRefundStorageGoodsService {


    @Autowired
    private RefundStorageGoodsRepository refundStorageGoodsRepository;


    @Override
    public void save(List<RefundStorageGoodsEntity> goodsList) {
        // saveBatch writes the whole list in one call; insertRefundStorage calls this inside its
        // transaction, so these rows roll back with the rest of that insert.
        refundStorageGoodsRepository.saveBatch(goodsList);
    }

    @Override
    public List<RefundStorageGoodsEntity> getRefundStorageGoodsById(String viewId) {
        return refundStorageGoodsRepository.getRefundStorageGoodsById(viewId);
    }
}
