package com.sellano.healthplatform.dfhmoduleservice.mapper.content;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentClassesSublistEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 内容分类子表
 * 
 */
@Mapper
public interface ContentClassesSublistMapper extends BaseMapper<ContentClassesSublistEntity> {
	
}
