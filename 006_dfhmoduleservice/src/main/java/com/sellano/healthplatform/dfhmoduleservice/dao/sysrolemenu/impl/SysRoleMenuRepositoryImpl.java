/*
 * Implements the role-menu link lookups with MyBatis-Plus. Each method builds a wrapper that keeps
 * only live links, meaning the deletion flag equals the normal value, and matches one side of the
 * link. It then returns every matching row with no paging.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.sysrolemenu.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dao.sysrolemenu.SysRoleMenuRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysrolemenu.SysRoleMenuEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.sysrolemenu.SysRoleMenuMapper;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class SysRoleMenuRepositoryImpl extends ServiceImpl<SysRoleMenuMapper, SysRoleMenuEntity> implements SysRoleMenuRepository {

    /**
     * Returns all live links for the role. A role with no links gives an empty list.
     */
    @Override
    public List<SysRoleMenuEntity> getListByRoleId(Long roleId) {
        LambdaQueryWrapper<SysRoleMenuEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysRoleMenuEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(SysRoleMenuEntity::getRoleId, roleId);
        return list(queryWrapper);
    }

    /**
     * Finds the live links that still point at the given menu, which gives the roles that use it.
     */
    @Override
    public List<SysRoleMenuEntity> getListByMenuId(Long menuId) {
        LambdaQueryWrapper<SysRoleMenuEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysRoleMenuEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(SysRoleMenuEntity::getMenuId, menuId);
        return list(queryWrapper);
    }
}
