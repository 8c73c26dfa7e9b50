package com.sellano.healthplatform.dfhmoduleservice.mapper.content;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.content.ContentShareRecordEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 内容分享记录
 * 
 */
@Mapper
public interface ContentShareRecordMapper extends BaseMapper<ContentShareRecordEntity> {
	
}
