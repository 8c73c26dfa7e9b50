package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.RefundStockinEntity;

/**
 * <p>
 * 退货单入库表 Mapper 接口
 * </p>
 *
 */
public interface RefundStockinMapper extends BaseMapper<RefundStockinEntity> {

}
