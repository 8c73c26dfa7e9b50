package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.ReceipEntity;

/**
 * <p>
 * 处方表 Mapper 接口
 * </p>
 *
 */
public interface ReceipMapper extends BaseMapper<ReceipEntity> {

}
