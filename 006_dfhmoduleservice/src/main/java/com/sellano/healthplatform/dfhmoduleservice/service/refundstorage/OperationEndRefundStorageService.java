/*
 * Declares the operations behind refund storage: creating a refund with its goods and returning a
 * Response, reading one refund as a view object, paging refunds by order, customer, staff,
 * organization and time filters, and producing a storage code.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.refundstorage;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.refundstorage.RefundStorageDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.refundstorage.RefundStorageVo;

/**
 * @description  退货入库-接口
 **/
public interface OperationEndRefundStorageService {
    Response<Boolean> insertRefundStorage(RefundStorageDto refundStorageDto);

    RefundStorageVo getRefundStorageById(String viewId);

    Page<RefundStorageVo> findRefundStorageList(String orderNo, String startTime, Integer pageIndex, Integer pageSize, String customerInfo, String staffId, String endTime, String organizationId);

    String getStorageCode();
}
