package com.sellano.healthplatform.dfhmoduleservice.mapper.content;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.RecommendCourseUnlockRecordEntity;

/**
 * 推荐课程解锁记录表
 * 
 */
public interface RecommendCourseUnlockRecordMapper extends BaseMapper<RecommendCourseUnlockRecordEntity> {
	
}
