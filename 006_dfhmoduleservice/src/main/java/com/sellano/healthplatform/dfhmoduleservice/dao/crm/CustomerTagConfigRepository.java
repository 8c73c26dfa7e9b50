package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfig;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.CustomerTagConfigMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import org.springframework.stereotype.Repository;

/**
 * crm用户标签配置Dao
 */
@Repository
public class CustomerTagConfigRepository extends MPJBaseServiceImpl<CustomerTagConfigMapper, CustomerTagConfig> {
}
