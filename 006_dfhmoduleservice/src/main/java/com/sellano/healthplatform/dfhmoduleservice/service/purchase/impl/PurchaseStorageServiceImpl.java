/*
 * Delegates purchase storage header operations to its repository. Save, update and delete use the
 * repository's generic id-based methods and report success as a Boolean. Lookup by view id, the
 * filtered paged list and the supplier list go to the repository's own query methods. No method
 * here validates or reshapes data.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.purchase.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dao.purchase.PurchaseStorageRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.purchase.PurchaseStorageEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.purchase.PurchaseStorageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 采购入库product接口实现类
 **/
@Service
public class PurchaseStorageServiceImpl implements PurchaseStorageService{
    @Autowired
    private PurchaseStorageRepository purchaseStorageRepository;

    @Override
    public Boolean save(PurchaseStorageEntity purchaseStorageEntity) {
        return purchaseStorageRepository.save(purchaseStorageEntity);
    }

    @Override
    public PurchaseStorageEntity getPurchaseStorageById(String viewId) {
        return purchaseStorageRepository.getPurchaseStorageById(viewId);
    }

    @Override
    public Boolean updatePurchaseStorage(PurchaseStorageEntity purchaseStorageEntity) {
        // Updates by primary key, so the entity must carry its id; the Boolean is the repository's
        // success report.
        return purchaseStorageRepository.updateById(purchaseStorageEntity);
    }

    @Override
    public Page<PurchaseStorageEntity> findPurchaseStorageList(String organizationIds,String date, String supplierId, String staffId, Integer page, Integer size,String endTime,String storageCode) {
        // All filters and the paging values pass through in the same order; how blank filters, the
        // start date and the end time narrow the result is decided by the repository query.
        return purchaseStorageRepository.findPurchaseStorageList(organizationIds,date,supplierId,staffId,page,size,endTime,storageCode);
    }

    @Override
    public Boolean deletePurchaseStorage(Long id) {
        // Removes by primary key and returns whether the repository reported success.
        return purchaseStorageRepository.removeById(id);
    }

    @Override
    public List<PurchaseStorageEntity> findPurchaseStorageListBySupplierId(String supplierId) {
        return purchaseStorageRepository.findPurchaseStorageListBySupplierId(supplierId);
    }
}
