/*
 * Reads the goods lines of one refund-storage document.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.refundstorage;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage.RefundStorageGoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.refundstorage.RefundStorageGoodsMapper;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class RefundStorageGoodsRepository extends ServiceImpl<RefundStorageGoodsMapper, RefundStorageGoodsEntity> {

    public List<RefundStorageGoodsEntity> getRefundStorageGoodsById (String viewId) {
        // Matches lines by their parent document id, skips rows flagged as deleted, and sorts by
        // ascending id to give a stable line order.
        return lambdaQuery()
            .eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL)
            .eq(RefundStorageGoodsEntity::getRefundStorageId, viewId)
            .orderByAsc(BaseEntity::getId)
            .list();
    }
}
