package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerCheckInEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.CustomerCheckInMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import org.springframework.stereotype.Repository;

/**
 * 用户签到表 实现类
 *
 */
@Repository
public class CustomerCheckInRepository  extends MPJBaseServiceImpl<CustomerCheckInMapper, CustomerCheckInEntity> {

}
