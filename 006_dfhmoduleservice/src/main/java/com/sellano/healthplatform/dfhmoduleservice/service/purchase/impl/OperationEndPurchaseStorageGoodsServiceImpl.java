package com.sellano.healthplatform.dfhmoduleservice.service.purchase.impl;

import com.sellano.healthplatform.dfhmoduleservice.service.purchase.OperationEndPurchaseStorageGoodsService;

import org.springframework.stereotype.Service;

/**
 * 采购入库商品关联表
 */
@Service
public class OperationEndPurchaseStorageGoodsServiceImpl implements OperationEndPurchaseStorageGoodsService {
}
