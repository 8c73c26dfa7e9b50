package com.sellano.healthplatform.dfhmoduleservice.dao.crm;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.FollowUp;
import com.sellano.healthplatform.dfhmoduleservice.mapper.crm.FollowUpMapper;

import org.springframework.stereotype.Repository;

/**
 * crm跟进Dao
 */
@Repository
public class FollowUpRepository extends ServiceImpl<FollowUpMapper, FollowUp> {
}
