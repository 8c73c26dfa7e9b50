package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderPackageEntity;

/**
 * <p>
 * 单据套餐表 Mapper 接口
 * </p>
 *
 */
public interface OrderPackageMapper extends BaseMapper<OrderPackageEntity> {

}
