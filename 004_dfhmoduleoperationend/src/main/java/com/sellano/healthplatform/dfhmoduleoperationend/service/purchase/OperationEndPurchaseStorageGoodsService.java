/*
 * Declares an empty service interface that has no methods yet.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.purchase;

public interface OperationEndPurchaseStorageGoodsService {
}
