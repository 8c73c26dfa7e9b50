package com.sellano.healthplatform.dfhmoduleservice.mapper.workplan;

import com.sellano.healthplatform.dfhmoduleservice.entity.workplan.ClassesSettingEntity;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 排班设置
 *
 */
@Mapper
public interface ClassesSettingMapper extends MPJBaseMapper<ClassesSettingEntity> {

}
