/*
 * Data access for OnlineConsultationReferralEntity rows, with only the generic CRUD methods
 * inherited from MyBatis-Plus BaseMapper.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.onlineConsultation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation.OnlineConsultationReferralEntity;

public interface OnlineConsultationReferralMapper
        extends BaseMapper<OnlineConsultationReferralEntity> {
}
