/*
 * Standard BaseMapper CRUD for AgreementConfigEntity rows; no queries of its own are declared.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.crm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.crm.AgreementConfigEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AgreementConfigMapper extends BaseMapper<AgreementConfigEntity> {

}
