package com.sellano.healthplatform.dfhmoduleservice.service.outbound.impl;

import com.sellano.healthplatform.dfhmoduleservice.service.outbound.OperationEndOutBoundGoodsService;

import org.springframework.stereotype.Service;

/**
*@ClassName OperationEndOutBoundGoodsServiceImpl
*@Description 出库商品服务
*/
@Service
public class OperationEndOutBoundGoodsServiceImpl implements OperationEndOutBoundGoodsService {
}
