/*
 * Standard BaseMapper CRUD for FamilyBenefits rows, with no added queries.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.crm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.FamilyBenefits;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface FamilyBenefitsMapper extends BaseMapper<FamilyBenefits> {
}
