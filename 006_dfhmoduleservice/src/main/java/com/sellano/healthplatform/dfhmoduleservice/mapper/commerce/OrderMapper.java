package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderEntity;

/**
 * <p>
 * 单据表 Mapper 接口
 * </p>
 *
 */
public interface OrderMapper extends BaseMapper<OrderEntity> {

}
