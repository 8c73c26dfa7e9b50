/*
 * Declares entity-level refund storage operations: saving a header, reading one by view id, and
 * paging headers by order number, time range, customer, staff and organization.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.refundstorage;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage.RefundStorageEntity;

/**
 * @description  退货入库-接口
 **/
public interface RefundStorageService {

    Boolean save(RefundStorageEntity refundStorageEntity);

    RefundStorageEntity getRefundStorageById(String viewId);

    Page<RefundStorageEntity> findRefundStorageList(String orderNo, String startTime, Integer pageIndex, Integer pageSize, String customerInfo, String staffId, String endTime, String organizationId);
}
