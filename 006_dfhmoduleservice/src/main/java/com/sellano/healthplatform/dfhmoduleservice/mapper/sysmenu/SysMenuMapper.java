package com.sellano.healthplatform.dfhmoduleservice.mapper.sysmenu;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysmenu.SysMenuEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 菜单管理
 *
 */
@Mapper
public interface SysMenuMapper extends BaseMapper<SysMenuEntity> {
    
}
