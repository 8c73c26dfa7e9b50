package com.sellano.healthplatform.dfhmoduleservice.mapper.content;

import com.sellano.healthplatform.dfhmoduleservice.entity.content.RecommendCourseEntity;
import com.github.yulichang.base.MPJBaseMapper;

/**
 * 推荐课程表
 * 
 */
public interface RecommendCourseMapper extends MPJBaseMapper<RecommendCourseEntity> {
	
}
