package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTag;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.CustomerTagMapper;

import org.springframework.stereotype.Repository;

/**
 *  客户标签Dao
 */
@Repository
public class CustomerTagRepository extends ServiceImpl<CustomerTagMapper, CustomerTag> {
}
