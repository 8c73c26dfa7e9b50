/*
 * Serves prescription template entities through BaseMapper CRUD plus MPJBaseMapper, which lets
 * callers build multi-table join queries on them.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.mos;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosPrescriptionTemplateEntity;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MosPrescriptionTemplateMapper extends BaseMapper<MosPrescriptionTemplateEntity> , MPJBaseMapper<MosPrescriptionTemplateEntity> {
}
