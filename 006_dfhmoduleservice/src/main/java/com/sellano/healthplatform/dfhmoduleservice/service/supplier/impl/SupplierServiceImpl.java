/*
 * Thin supplier service that passes each call straight to SupplierRepository and returns its
 * result unchanged, including the Boolean success flags. It adds no validation, caching or
 * transactions of its own. Callers such as OperationEndSupplierServiceImpl resolve viewIds, check
 * names and build entities before calling in.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.supplier.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dao.supplier.SupplierRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.supplier.SupplierEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.supplier.SupplierService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * 供应商管理接口
 *
 */
@Service
public class SupplierServiceImpl implements SupplierService {

    @Autowired
    private SupplierRepository supplierRepository;

    /**
     * 添加供应商
     * @param supplierEntity
     * @return
     */
    @Override
    public Boolean save(SupplierEntity supplierEntity) {
        // The Boolean comes straight from the repository save, so false means the repository
        // reported no row written.
        return supplierRepository.save(supplierEntity);
    }

    /**
     * 供应商详情
     * @param viewId
     * @return
     */
    @Override
    public SupplierEntity getSupplierByViewId(String viewId) {
        // A missing viewId returns whatever the repository returns. Callers in this module treat
        // null as "not found".
        return supplierRepository.getSupplierByViewId(viewId);
    }

    /**
     * 修改供应商
     * @param supplierEntity
     * @return
     */
    @Override
    public Boolean updateSupplier(SupplierEntity supplierEntity) {
        // The update is keyed on the entity's id, so the entity must carry its primary key, as
        // rows loaded by viewId do.
        return supplierRepository.updateById(supplierEntity);
    }

    /**
     * 供应商列表
     * @param page
     * @param size
     * @param organizationId
     * @param status
     * @param name
     * @return
     */
    @Override
    public Page<SupplierEntity> findSupplierListPage(Integer page,Integer size,String organizationId,Integer status,String name) {
        return supplierRepository.findSupplierListPage(page, size, organizationId,status, name);
    }

    /**
     * 获取供应商组织的下拉框
     * @param organizationId
     * @return
     */
    @Override
    public List<SupplierEntity> findSupplier(String organizationId) {
        return supplierRepository.findSupplier(organizationId);
    }

    /**
     * 根据view_id删除供应商
     * @param id
     * @return
     */
    @Override
    public Boolean deleteSupplier(Long id) {
        // Despite the viewId wording above, this takes the primary key. Callers look up the row by
        // viewId first to obtain it.
        return supplierRepository.removeById(id);
    }

    /**
     * 供应商名称存在判断
     * @param viewId
     * @param name
     * @param organizationId
     * @return
     */
    @Override
    public List<SupplierEntity> getCountByName(String viewId,String name, String organizationId) {
        // Returns the matching rows rather than a count. Callers reject the operation when the
        // list is non-empty.
        return supplierRepository.getCountByName(viewId,name,organizationId);
    }

    /**
     * 查询供应商中的最大供应商编号
     * @return
     */
    @Override
    public Integer selectMaxCode() {
        // May return null. The counter seeding in generateSupplierCode then starts from 1.
        return supplierRepository.selectMaxCode();
    }

    /**
     * 获取启用的供应商下拉框
     * @param organizationId
     * @return
     */
    @Override
    public List<SupplierEntity> findEnableSupplier(String organizationId) {
        return supplierRepository.findEnableSupplier(organizationId);
    }
}
