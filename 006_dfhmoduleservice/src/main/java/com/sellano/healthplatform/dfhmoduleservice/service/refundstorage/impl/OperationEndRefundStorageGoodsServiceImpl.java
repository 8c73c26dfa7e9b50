/*
 * Stores and reads the goods rows of a refund storage by forwarding to the refund goods
 * repository. insertRefundStorage calls save after filling each row's ids and times, and
 * getRefundStorageById calls the lookup with the header's view id.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.refundstorage.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.refundstorage.RefundStorageGoodsRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage.RefundStorageGoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.refundstorage.OperationEndRefundStorageGoodsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description  退货入库商品-接口实现类
 **/
@Service
public class OperationEndRefundStorageGoodsServiceImpl implements OperationEndRefundStorageGoodsService {

    @Autowired
    private RefundStorageGoodsRepository refundStorageGoodsRepository;

    @Override
    public void save(List<RefundStorageGoodsEntity> goodsList) {
        // Batch insert of the rows exactly as given; no field is set here.
        refundStorageGoodsRepository.saveBatch(goodsList);
    }

    @Override
    public List<RefundStorageGoodsEntity> getRefundStorageGoodsById(String viewId) {

        // The view id passed is the header's, which each goods row holds as its refundStorageId.
        return refundStorageGoodsRepository.getRefundStorageGoodsById(viewId);
    }
}
