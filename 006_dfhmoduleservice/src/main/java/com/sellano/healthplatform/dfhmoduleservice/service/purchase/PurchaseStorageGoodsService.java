package com.sellano.healthplatform.dfhmoduleservice.service.purchase;

import com.sellano.healthplatform.dfhmoduleservice.entity.purchase.PurchaseStorageGoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.PurchaseStorageGoodsCostPriceVo;

import java.util.List;
import java.util.Set;

/**
 * 采购入库商品关联表
 */
public interface PurchaseStorageGoodsService {
    /**
     * 采购入库商品关联表 by viewId
     *
     * @param viewId
     * @return
     */
    List<PurchaseStorageGoodsEntity> getPurchaseStorageGoodsById(String viewId);

    /**
     * 采购入库商品关联表 编辑
     *
     * @param goodsList
     */
    void updatePurchaseStorageGoods(List<PurchaseStorageGoodsEntity> goodsList);

    /**
     * 采购入库商品关联表 保存
     *
     * @param goodsList
     */
    void save(List<PurchaseStorageGoodsEntity> goodsList);


    /**
     * 通过商品ID获取商品成本价，先根据入库单据确定商品的成本价，如果没有入库单据的话，返回商品的基础成本价
     * @param ids
     * @param organizationId
     * @return
     */
    public List<PurchaseStorageGoodsCostPriceVo> getGoodsCostPriceByGoodsId(Set<Long> ids, String organizationId);

    /**
     * 采购入库商品关联表 删除
     *
     * @param ids
     */
    void deleteStorageGoodsById(List<Long> ids);
}
