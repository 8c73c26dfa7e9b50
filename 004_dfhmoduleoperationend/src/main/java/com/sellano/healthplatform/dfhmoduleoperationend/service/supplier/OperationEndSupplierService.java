package com.sellano.healthplatform.dfhmoduleoperationend.service.supplier;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.supplier.SupplierDto;
import com.sellano.healthplatform.dfhmoduleoperationend.dto.supplier.SupplierSearchListDto;
import com.sellano.healthplatform.dfhmoduleoperationend.vo.supplier.SupplierVo;

import java.util.List;

/**
 * Supplier maintenance for the operation end. Suppliers are identified by viewId rather than the
 * internal id. The write methods report a failed save or update through Response. In the
 * implementation, a viewId that matches no supplier throws instead.
 */
public interface OperationEndSupplierService {

    /**
     * 新增供应商
     * @param supplierDto
     * @return
     */
    Response<Boolean> insertSupplier(SupplierDto supplierDto);

    /**
     * 删除供应商
     * @param viewId
     * @return
     */
    Response<Boolean> deleteSupplierById(String viewId);

    /**
     * 修改供应商
     * @param supplierDto
     * @return
     */
    Response<Boolean> updateSupplier(SupplierDto supplierDto);

    /**
     * 修改供应商状态
     * @param viewId
     * @param status
     * @return
     */
    Response<Boolean> updateStatus(String viewId, Integer status);

    /**
     * 获取供应商
     * @param viewId
     * @return
     */
    SupplierDto getSupplierById(String viewId);

    /**
     * 分页查询供应商列表
     * @param supplierSearchListDto
     * @return
     */
    Page<SupplierVo> findSupplierListPage(SupplierSearchListDto supplierSearchListDto);

    /**
     * 供应商简易列表
     * @return
     */
    List<SupplierVo> findSupplier();
}
