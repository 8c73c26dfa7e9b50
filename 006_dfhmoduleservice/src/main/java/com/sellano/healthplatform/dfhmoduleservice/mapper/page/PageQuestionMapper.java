package com.sellano.healthplatform.dfhmoduleservice.mapper.page;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.PageQuestionEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 问卷表问题表关联表 数据层
 */
@Mapper
public interface PageQuestionMapper extends BaseMapper<PageQuestionEntity> {
}
