/*
 * Thin service over the purchase storage goods repository: each method forwards its arguments
 * unchanged to one repository call and returns that result, with no checks, defaults or conversion
 * of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.purchase.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.purchase.PurchaseStorageGoodsRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.purchase.PurchaseStorageGoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.purchase.PurchaseStorageGoodsService;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.PurchaseStorageGoodsCostPriceVo;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description  商品入库product接口实现类
 **/
@Service
public class PurchaseStorageGoodsServiceImpl implements PurchaseStorageGoodsService{
    @Autowired
    private PurchaseStorageGoodsRepository purchaseStorageGoodsRepository;


    @Override
    public List<PurchaseStorageGoodsEntity> getPurchaseStorageGoodsById(String viewId) {
        return purchaseStorageGoodsRepository.getPurchaseStorageGoodsById(viewId);
    }

    @Override
    public void updatePurchaseStorageGoods(List<PurchaseStorageGoodsEntity> purchaseStorageGoodsEntities) {
        // Updates each entity by its primary key in one batch call, so every entity passed must
        // carry its id.
        purchaseStorageGoodsRepository.updateBatchById(purchaseStorageGoodsEntities);
    }

    @Override
    public void save(List<PurchaseStorageGoodsEntity> goodsList) {
        // Inserts the whole list in one batch call; nothing is filled in here, so ids, times and
        // flags must already be set by the caller.
        purchaseStorageGoodsRepository.saveBatch(goodsList);
    }

    @Override
    public List<PurchaseStorageGoodsCostPriceVo> getGoodsCostPriceByGoodsId(Set<Long> goodsId, String organizationId) {
        // The goods id set and the organization id go to the repository together in a single
        // query, not one call per goods id.
        return purchaseStorageGoodsRepository.getGoodsCostPriceByGoodsId(goodsId,organizationId);
    }

    @Override
    public void deleteStorageGoodsById(List<Long> idsList) {
        // Removes rows by primary key in one batch call.
        purchaseStorageGoodsRepository.removeByIds(idsList);
    }
}
