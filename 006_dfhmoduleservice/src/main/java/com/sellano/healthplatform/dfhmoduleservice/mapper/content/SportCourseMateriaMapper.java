package com.sellano.healthplatform.dfhmoduleservice.mapper.content;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.SportCourseMateriaEntity;

/**
 * 运动课程素材关联表
 * 
 */
public interface SportCourseMateriaMapper extends BaseMapper<SportCourseMateriaEntity> {
	
}
