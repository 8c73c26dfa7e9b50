package com.sellano.healthplatform.dfhmoduleservice.service.supplier;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.supplier.SupplierDto;
import com.sellano.healthplatform.dfhmoduleservice.dao.supplier.SupplierSearchListDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.supplier.SupplierVo;

import java.util.List;

/**
 * 新版供应商管理接口
 *
 */
public interface OperationEndSupplierService {

    /**
     * 添加供应商
     * @param dto
     * @return
     */
    Response<Boolean> insertSupplier(SupplierDto dto);

    /**
     * 根据view_id删除供应商
     * @param viewId
     * @return
     */
    Response<Boolean> deleteSupplierById(String viewId);

    /**
     * 修改供应商信息
     * @param dto
     * @return
     */
    Response<Boolean> updateSupplier(SupplierDto dto);

    /**
     * 禁用供应商
     */
    Response<Boolean> updateStatus(String viewId, Integer status);

    /**
     * 供应商详情
     */
    SupplierDto getSupplierById(String viewId);

    /**
     * 供应商列表
     */
    Page<SupplierVo> findSupplierListPage(SupplierSearchListDto dto);

    /**
     * 获取供应商下拉框
     * @param organizationId
     * @return
     */
    List<SupplierVo> findSupplier(String organizationId);

    /**
     * 获取启用的供应商下拉框
     * @param organizationId
     * @return
     */
    List<SupplierVo> findEnableSupplier(String organizationId);

    /**
     * 供应商是否被引用
     *
     * @param viewId
     * @return
     */
    Response<Boolean> isSupplierRel(String viewId);
}
