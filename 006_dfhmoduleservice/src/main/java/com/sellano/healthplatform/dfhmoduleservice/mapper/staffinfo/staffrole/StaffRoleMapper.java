package com.sellano.healthplatform.dfhmoduleservice.mapper.staffinfo.staffrole;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffrole.StaffRoleEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * staff_role(StaffRole)表 数据库访问层
 */
@Mapper
public interface StaffRoleMapper extends BaseMapper<StaffRoleEntity> {

}
