/*
 * Gives generic MyBatis-Plus CRUD over drug main record entities; it declares no methods beyond
 * BaseMapper.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.mos;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugMainRecordsEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MosDrugMainRecordsMapper extends BaseMapper<MosDrugMainRecordsEntity> {
}
