package com.sellano.healthplatform.dfhmoduleservice.service.outbound;

/**
*@ClassName OperationEndOutBoundGoodsService
*@Description 出库商品服务
*/
public interface OperationEndOutBoundGoodsService {
}
