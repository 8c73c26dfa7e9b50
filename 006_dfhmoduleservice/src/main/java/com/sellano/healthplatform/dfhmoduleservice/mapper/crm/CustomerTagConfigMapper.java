/*
 * CRUD for CustomerTagConfig, where MPJBaseMapper adds join queries to the BaseMapper methods;
 * nothing custom is declared.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.crm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfig;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerTagConfigMapper extends BaseMapper<CustomerTagConfig> , MPJBaseMapper<CustomerTagConfig> {
}
