package com.sellano.healthplatform.dfhmoduleservice.mapper.page;

import com.sellano.healthplatform.dfhmoduleservice.entity.page.QuestionEntity;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 问题题目 数据层
 */
@Mapper
public interface QuestionMapper extends MPJBaseMapper<QuestionEntity> {
}
