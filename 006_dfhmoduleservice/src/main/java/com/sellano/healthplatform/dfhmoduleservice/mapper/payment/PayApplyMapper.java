/*
 * Gives PayApplyEntity rows the MyBatis-Plus BaseMapper CRUD methods, adding no custom queries.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.payment;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.payment.PayApplyEntity;

public interface PayApplyMapper extends BaseMapper<PayApplyEntity> {
}
