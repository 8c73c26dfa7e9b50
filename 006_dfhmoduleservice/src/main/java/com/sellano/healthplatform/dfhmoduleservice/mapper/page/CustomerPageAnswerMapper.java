package com.sellano.healthplatform.dfhmoduleservice.mapper.page;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.page.CustomerPageAnswerEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 回答选项 数据层
 */
@Mapper
public interface CustomerPageAnswerMapper extends BaseMapper<CustomerPageAnswerEntity> {

}
