/*
 * Data access for OnlineConsultationOrderEntity rows, declaring no methods of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.onlineConsultation;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation.OnlineConsultationOrderEntity;
import com.github.yulichang.base.MPJBaseMapper;

/**
 * Combines MyBatis-Plus single-table CRUD from BaseMapper with the join-query methods of
 * MPJBaseMapper.
 */
public interface OnlineConsultationOrderMapper
        extends BaseMapper<OnlineConsultationOrderEntity>,
                MPJBaseMapper<OnlineConsultationOrderEntity> {
}
