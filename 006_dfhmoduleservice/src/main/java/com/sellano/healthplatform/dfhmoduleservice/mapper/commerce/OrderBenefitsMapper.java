package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderBenefitsEntity;

/**
 * <p>
 * 订单结算表 Mapper 接口
 * </p>
 *
 */
public interface OrderBenefitsMapper extends BaseMapper<OrderBenefitsEntity> {

}
