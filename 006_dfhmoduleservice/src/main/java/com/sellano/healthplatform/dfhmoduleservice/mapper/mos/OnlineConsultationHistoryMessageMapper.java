/*
 * Gives generic MyBatis-Plus CRUD over stored online consultation history messages; @Mapper
 * registers it for injection.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.mos;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.OnlineConsultationHistoryMessageEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OnlineConsultationHistoryMessageMapper extends BaseMapper<OnlineConsultationHistoryMessageEntity> {
}
