package com.sellano.healthplatform.dfhmoduleservice.mapper.crm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerCheckInEntity;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 客户签到记录
 */
@Mapper
public interface CustomerCheckInMapper extends BaseMapper<CustomerCheckInEntity>, MPJBaseMapper<CustomerCheckInEntity> {
}
