package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.RefundFormEntity;

/**
 * <p>
 * 退货单表 Mapper 接口
 * </p>
 *
 */
public interface RefundFormMapper extends BaseMapper<RefundFormEntity> {

}
