/*
 * Standard MyBatis-Plus CRUD for CityDistrict rows, inherited from BaseMapper with no added
 * queries.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.common;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.common.CityDistrict;

import org.mapstruct.Mapper;

@Mapper
public interface CityDistrictMapper extends BaseMapper<CityDistrict> {

}
