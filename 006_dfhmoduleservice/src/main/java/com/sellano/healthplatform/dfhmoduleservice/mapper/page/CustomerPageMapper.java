package com.sellano.healthplatform.dfhmoduleservice.mapper.page;

import com.sellano.healthplatform.dfhmoduleservice.entity.page.CustomerPageEntity;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 问卷客户表 数据层
 */
@Mapper
public interface CustomerPageMapper extends MPJBaseMapper<CustomerPageEntity> {
}
