package com.sellano.healthplatform.dfhmoduleservice.mapper.content;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentSubclassesRegEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 内容子分类记录
 * 
 */
@Mapper
public interface ContentSubclassesRegMapper extends BaseMapper<ContentSubclassesRegEntity> {
	
}
