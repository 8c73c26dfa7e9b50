/*
 * Exposes MyBatis-Plus generic CRUD for StaffShopEntity rows through BaseMapper, with no queries
 * of its own.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.staffinfo.staffshop;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffshop.StaffShopEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface StaffShopMapper extends BaseMapper<StaffShopEntity> {
}
