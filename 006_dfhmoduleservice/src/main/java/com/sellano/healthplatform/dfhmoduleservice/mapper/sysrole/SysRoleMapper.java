/*
 * Provides generic MyBatis-Plus CRUD for SysRoleEntity through BaseMapper, and @Mapper lets
 * MyBatis register it.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.sysrole;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysrole.SysRoleEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysRoleMapper extends BaseMapper<SysRoleEntity> {
}
