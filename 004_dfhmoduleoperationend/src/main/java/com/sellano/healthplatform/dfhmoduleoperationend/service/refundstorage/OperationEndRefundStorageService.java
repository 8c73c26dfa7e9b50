/*
 * Declares the refund-storage operations of this module: creating a record from a DTO with a
 * success or error response, reading one record as a view object by view id, and paging records
 * filtered by order number, start time, customer info and staff id.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.refundstorage;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.refundstorage.RefundStorageDto;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.refundstorage.RefundStorageVo;

public interface OperationEndRefundStorageService {

    /**
     * 新增退货入库
     */
    Response<Boolean> insertRefundStorage(RefundStorageDto refundStorageDto);

    /**
     * 根据id查询订单详情
     */
    RefundStorageVo getRefundStorageById(String viewId);

    /**
     * 根据条件分页查询退货入库列表
     */
    Page<RefundStorageVo> findRefundStorageList(String orderNo, String startTime, Integer pageIndex, Integer pageSize, String customerInfo, String staffId);

}
