package com.sellano.healthplatform.dfhmoduleservice.service.supplier;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.entity.supplier.SupplierEntity;

import java.util.List;

/**
 *
 * 供应商管理接口
 *
 */
public interface SupplierService {

    /**
     * 添加供应商
     * @param supplierEntity
     * @return
     */
    Boolean save(SupplierEntity supplierEntity);

    /**
     * 供应商详情
     * @param viewId
     * @return
     */
    SupplierEntity getSupplierByViewId(String viewId);

    /**
     * 修改供应商
     * @param supplierEntity
     * @return
     */
    Boolean updateSupplier(SupplierEntity supplierEntity);

    /**
     * 供应商列表
     * @param page
     * @param size
     * @param organizationId
     * @param status
     * @param name
     * @return
     */
    Page<SupplierEntity> findSupplierListPage(Integer page,Integer size,String organizationId,Integer status,String name);

    /**
     * 获取供应商组织的下拉框
     * @param organizationId
     * @return
     */
    List<SupplierEntity> findSupplier(String organizationId);

    /**
     * 根据view_id删除供应商
     * @param id
     * @return
     */
    Boolean deleteSupplier(Long id);

    /**
     * 供应商名称存在判断
     * @param viewId
     * @param name
     * @param organizationId
     * @return
     */
    List<SupplierEntity> getCountByName(String viewId,String name,String organizationId);

    /**
     * 查询供应商中的最大供应商编号
     * @return
     */
    Integer selectMaxCode();

    /**
     * 获取启用的供应商下拉框
     * @param organizationId
     * @return
     */
    List<SupplierEntity> findEnableSupplier(String organizationId);
}
