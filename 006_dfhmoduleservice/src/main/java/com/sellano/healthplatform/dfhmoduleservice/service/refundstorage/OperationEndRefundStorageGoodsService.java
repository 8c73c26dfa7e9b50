/*
 * Declares batch saving of refund storage goods rows and their lookup by the view id of their
 * refund storage.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.refundstorage;

import com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage.RefundStorageGoodsEntity;

import java.util.List;

/**
 * @description  退货入库商品-接口
 **/
public interface OperationEndRefundStorageGoodsService {

    void save(List<RefundStorageGoodsEntity> goodsList);

    List<RefundStorageGoodsEntity> getRefundStorageGoodsById(String viewId);
}
