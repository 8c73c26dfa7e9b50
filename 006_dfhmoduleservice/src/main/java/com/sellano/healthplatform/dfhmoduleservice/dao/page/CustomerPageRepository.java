package com.sellano.healthplatform.dfhmoduleservice.dao.page;

import com.sellano.healthplatform.dfhmoduleservice.entity.page.CustomerPageEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.page.CustomerPageMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import org.springframework.stereotype.Repository;

/**
 * <p>
 *  服务类
 * </p>
 */
@Repository
public class CustomerPageRepository extends MPJBaseServiceImpl<CustomerPageMapper, CustomerPageEntity> {

}
