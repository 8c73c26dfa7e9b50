package com.sellano.healthplatform.dfhmoduleservice.mapper.content;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.RichTextContentEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 富文本内容表
 * 
 */
@Mapper
public interface RichTextContentMapper extends BaseMapper<RichTextContentEntity> {
	
}
