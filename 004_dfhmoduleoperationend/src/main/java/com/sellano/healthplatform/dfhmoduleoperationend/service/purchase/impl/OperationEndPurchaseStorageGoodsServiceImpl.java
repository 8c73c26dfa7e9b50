/*
 * Registers a Spring service bean for the goods interface; the class adds no fields or methods of
 * its own.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.purchase.impl;

import com.sellano.healthplatform.dfhmoduleoperationend.service.purchase.OperationEndPurchaseStorageGoodsService;

import org.springframework.stereotype.Service;

@Service
public class OperationEndPurchaseStorageGoodsServiceImpl implements OperationEndPurchaseStorageGoodsService {


}
