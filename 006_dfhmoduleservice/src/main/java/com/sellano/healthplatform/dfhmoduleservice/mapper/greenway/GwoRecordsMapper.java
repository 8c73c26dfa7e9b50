package com.sellano.healthplatform.dfhmoduleservice.mapper.greenway;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwoRecordsEntity;

/**
 * <p>
 * 订单结案表 Mapper 接口
 * </p>
 *
 */
public interface GwoRecordsMapper extends BaseMapper<GwoRecordsEntity> {

}
