package com.sellano.healthplatform.dfhmoduleservice.mapper.crm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerPointDetail;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 会员积分明细表
 *
 */
@Mapper
public interface CustomerPointDetailMapper extends BaseMapper<CustomerPointDetail>, MPJBaseMapper<CustomerPointDetail>{

}
