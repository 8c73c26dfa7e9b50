package com.sellano.healthplatform.dfhmoduleservice.mapper.greenway;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.greenway.GwoCommunicateEntity;

/**
 * <p>
 *  订单沟通表 Mapper 接口
 * </p>
 *
 */
public interface GwoCommunicateMapper extends BaseMapper<GwoCommunicateEntity> {

}
