/*
 * Standard BaseMapper CRUD for CustomerTag rows, with no added queries.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.crm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTag;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerTagMapper extends BaseMapper<CustomerTag> {
}
