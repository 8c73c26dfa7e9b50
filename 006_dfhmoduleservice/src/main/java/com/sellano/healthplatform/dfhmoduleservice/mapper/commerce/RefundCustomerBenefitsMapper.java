package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.RefundCustomerBenefitsEntity;

/**
 * <p>
 * 退货单客户收益表 Mapper 接口
 * </p>
 *
 */
public interface RefundCustomerBenefitsMapper extends BaseMapper<RefundCustomerBenefitsEntity> {

}
