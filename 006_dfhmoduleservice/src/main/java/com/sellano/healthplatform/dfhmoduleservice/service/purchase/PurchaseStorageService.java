package com.sellano.healthplatform.dfhmoduleservice.service.purchase;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.entity.purchase.PurchaseStorageEntity;

import java.util.List;

/**
 * 采购入库单主表
 */
public interface PurchaseStorageService {

    /**
     * 采购入库单主表 保存
     *
     * @param purchaseStorageEntity
     * @return
     */
    Boolean save(PurchaseStorageEntity purchaseStorageEntity);

    /**
     * 采购入库单主表 by viewId
     *
     * @param viewId
     * @return
     */
    PurchaseStorageEntity getPurchaseStorageById(String viewId);

    /**
     * 采购入库单主表 编辑
     *
     * @param entity
     * @return
     */
    Boolean updatePurchaseStorage(PurchaseStorageEntity entity);

    /**
     * 采购入库单主表 分页查询
     *
     * @param organizationIds
     * @param date
     * @param supplierId
     * @param staffId
     * @param page
     * @param size
     * @param endTime
     * @param storageCode
     * @return
     */
    Page<PurchaseStorageEntity> findPurchaseStorageList(String organizationIds, String date, String supplierId, String staffId, Integer page, Integer size, String endTime, String storageCode);

    /**
     * 采购入库单主表 删除
     *
     * @param id
     * @return
     */
    Boolean deletePurchaseStorage(Long id);

    /**
     * 通过供应商ID查询采购入库单
     * @param supplierId
     * @return
     */
    List<PurchaseStorageEntity> findPurchaseStorageListBySupplierId(String supplierId);
}
