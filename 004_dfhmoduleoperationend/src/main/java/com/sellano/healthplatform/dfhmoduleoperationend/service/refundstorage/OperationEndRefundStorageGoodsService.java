/*
 * Declares persistence for refund-storage goods lines: saving a list in one batch, and fetching
 * the lines for one view id.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.refundstorage;

import com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage.RefundStorageGoodsEntity;

import java.util.List;

public interface OperationEndRefundStorageGoodsService {
    void save(List<RefundStorageGoodsEntity> goodsList);

    List<RefundStorageGoodsEntity> getRefundStorageGoodsById(String viewId);
}
