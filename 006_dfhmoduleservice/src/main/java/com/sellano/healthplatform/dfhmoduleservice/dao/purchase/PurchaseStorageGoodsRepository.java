/*
 * Reads the goods lines of purchase-storage documents. The lines of one document come from a
 * lambda query, and cost prices for a set of goods come from a custom mapper query.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.purchase;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.purchase.PurchaseStorageGoodsEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.purchase.PurchaseStorageGoodsMapper;
import com.sellano.healthplatform.dfhmoduleservice.vo.stock.PurchaseStorageGoodsCostPriceVo;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PurchaseStorageGoodsRepository extends ServiceImpl<PurchaseStorageGoodsMapper, PurchaseStorageGoodsEntity> {

	/**
	 * Injected mapper used for the custom cost-price query, which the inherited base methods do
	 * not provide.
	 */
	@Autowired
	private PurchaseStorageGoodsMapper purchaseStorageGoodsMapper;

	/**
	 * 根据采购入库id获取详细信息
	 * @param viewId
	 * @return
	 */
	public List<PurchaseStorageGoodsEntity> getPurchaseStorageGoodsById (String viewId) {
		// Only lines not flagged as deleted are returned, and sorting by ascending id keeps the
		// line order stable across calls.
		return lambdaQuery()
			.eq(BaseEntity::getIsDel, BaseEntity.STATS_NORMAL)
			.eq(PurchaseStorageGoodsEntity::getPurchaseStorageId, viewId)
			.orderByAsc(BaseEntity::getId).list();
	}

	/**
	 * 根据商品获取成本价
	 * @param goodsId
	 * @return
	 */
	public List<PurchaseStorageGoodsCostPriceVo> getGoodsCostPriceByGoodsId (Set<Long> goodsId, String organizationId) {
		return purchaseStorageGoodsMapper.getGoodsCostPriceByGoodsId(goodsId, organizationId);
	}

}
