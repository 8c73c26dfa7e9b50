/*
 * CRUD for CustomerBenefits, where MPJBaseMapper adds join queries to the BaseMapper methods; no
 * custom statements are declared.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.crm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerBenefits;
import com.github.yulichang.base.MPJBaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerBenefitsMapper extends BaseMapper<CustomerBenefits>, MPJBaseMapper<CustomerBenefits> {
}
