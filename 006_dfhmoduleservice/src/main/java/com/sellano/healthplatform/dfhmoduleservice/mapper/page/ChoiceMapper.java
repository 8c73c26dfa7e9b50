package com.sellano.healthplatform.dfhmoduleservice.mapper.page;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.ChoiceEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 问题选项 数据层
 */
@Mapper
public interface ChoiceMapper extends BaseMapper<ChoiceEntity> {

}
