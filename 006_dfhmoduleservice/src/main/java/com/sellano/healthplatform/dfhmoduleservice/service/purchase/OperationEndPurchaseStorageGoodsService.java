package com.sellano.healthplatform.dfhmoduleservice.service.purchase;

/**
 * 采购入库商品关联表
 */
public interface OperationEndPurchaseStorageGoodsService {

}
