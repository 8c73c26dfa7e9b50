/*
 * Reads role rows through MyBatis-Plus, and every query keeps only rows whose deletion flag equals
 * BaseEntity.STATS_NORMAL. It backs SysRoleRepository with three queries: a paged list with
 * filters, a lookup by exact role name, and a batch fetch of enabled roles by id. Each query is
 * built as a LambdaQueryWrapper and run by the page, getOne and list helpers inherited from
 * ServiceImpl.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.sysrole.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dao.sysrole.SysRoleRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysrole.findSysRoleListDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysrole.SysRoleEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.sysrole.SysRoleMapper;

import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class SysRoleRepositoryImpl extends ServiceImpl<SysRoleMapper, SysRoleEntity> implements SysRoleRepository {

    /**
     * Each optional filter is added only when its DTO value is present, so a DTO with only paging
     * set returns every live role. The name filter matches a substring, so "adm" finds "sysadmin".
     * With pageIndex 2 and pageSize 10, Page returns rows 11 to 20 of the result sorted by id,
     * newest first.
     */
    @Override
    public Page<SysRoleEntity> findSysRoleList(findSysRoleListDTO dto) {
        LambdaQueryWrapper<SysRoleEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysRoleEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(Objects.nonNull(dto.getStatus()), SysRoleEntity::getStatus, dto.getStatus());
        queryWrapper.eq(Objects.nonNull(dto.getEnd()), SysRoleEntity::getEnd, dto.getEnd());
        queryWrapper.eq(Objects.nonNull(dto.getRoleType()), SysRoleEntity::getRoleType, dto.getRoleType());
        queryWrapper.like(StrUtil.isNotBlank(dto.getName()), SysRoleEntity::getRoleName, dto.getName());
        queryWrapper.orderByDesc(SysRoleEntity::getId);
        Page<SysRoleEntity> voPage = new Page<>(dto.getPageIndex(), dto.getPageSize());
        return page(voPage, queryWrapper);
    }

    /**
     * Needs an exact role name among live roles. getOne returns null when nothing matches and
     * fails when several rows do.
     */
    @Override
    public SysRoleEntity getByName(String roleName) {
        LambdaQueryWrapper<SysRoleEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysRoleEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(SysRoleEntity::getRoleName, roleName);
        queryWrapper.orderByDesc(SysRoleEntity::getId);
        return getOne(queryWrapper);
    }

    /**
     * Also requires status to equal BaseEntity.YES, so disabled roles in roleIdList are dropped
     * and the result can be shorter than the input.
     */
    @Override
    public List<SysRoleEntity> getListByIdList(List<Long> roleIdList) {
        LambdaQueryWrapper<SysRoleEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysRoleEntity::getIsDel, BaseEntity.STATS_NORMAL);
        queryWrapper.eq(SysRoleEntity::getStatus, BaseEntity.YES);
        queryWrapper.in(SysRoleEntity::getId, roleIdList);
        return list(queryWrapper);
    }
}
