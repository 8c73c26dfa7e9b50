/*
 * Gives MchChanEntity rows the MyBatis-Plus BaseMapper CRUD methods, adding no queries.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.payment;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.MchChanEntity;

public interface MchChanMapper extends BaseMapper<MchChanEntity> {
}
