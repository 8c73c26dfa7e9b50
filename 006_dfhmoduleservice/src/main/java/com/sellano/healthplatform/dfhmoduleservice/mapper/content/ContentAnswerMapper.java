package com.sellano.healthplatform.dfhmoduleservice.mapper.content;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentAnswerEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 内容答案表
 * 
 */
@Mapper
public interface ContentAnswerMapper extends BaseMapper<ContentAnswerEntity> {
	
}
