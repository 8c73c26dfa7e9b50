/*
 * Standard BaseMapper CRUD for CustomerFocus rows, with no added queries.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.crm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerFocus;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerFocusMapper extends BaseMapper<CustomerFocus> {
	
}
