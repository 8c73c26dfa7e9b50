package com.sellano.healthplatform.dfhmoduleservice.service.refundstorage;

/**
 * @description  退货入库商品-接口
 **/
public interface RefundStorageGoodsService {
}
