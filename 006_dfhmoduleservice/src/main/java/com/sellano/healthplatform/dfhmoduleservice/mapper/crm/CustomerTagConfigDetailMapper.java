/*
 * Standard BaseMapper CRUD for CustomerTagConfigDetail rows; no queries of its own are declared.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.crm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.CustomerTagConfigDetail;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerTagConfigDetailMapper extends BaseMapper<CustomerTagConfigDetail> {
}
