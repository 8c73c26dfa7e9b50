/*
 * Supplies generic BaseMapper CRUD for SysRoleMenuEntity rows, registered with MyBatis through
 * @Mapper and adding no methods.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.sysrolemenu;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysrolemenu.SysRoleMenuEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysRoleMenuMapper extends BaseMapper<SysRoleMenuEntity> {
	
}
