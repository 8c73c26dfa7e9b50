/*
 * Builds a filtered, flat list of live menu rows. The result is the raw list from the inherited
 * list call, and no parent-child linking is done here.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.sysmenu.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.dao.sysmenu.SysMenuRepository;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysmenu.FindSysMenuTreeDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysmenu.SysMenuEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.sysmenu.SysMenuMapper;

import java.util.List;
import java.util.Objects;

import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
* @description: 树形菜单
 **/
@Service
public class SysMenuRepositoryImpl extends ServiceImpl<SysMenuMapper, SysMenuEntity> implements SysMenuRepository {
    private static final Logger log = LoggerFactory.getLogger(SysMenuRepositoryImpl.class);

    /**
    * @Description:  查询树形结构
    * @param dto
    * @return : java.util.List<com.sellano.healthplatform.dfhmoduleservice.entity.sysmenu.SysMenuEntity>
    */
    @Override
    public List<SysMenuEntity> findSysMenuTree(FindSysMenuTreeDTO dto) {
        // dto must be non-null because its getters are called unconditionally; each optional
        // filter below is skipped when its field is null or empty.
        LambdaQueryWrapper<SysMenuEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysMenuEntity::getIsDel, BaseEntity.STATS_NORMAL);
        //末节点
        queryWrapper.eq(Objects.nonNull(dto.getEnd()),SysMenuEntity::getEnd,dto.getEnd());
        //权限id
        queryWrapper.in(CollectionUtil.isNotEmpty(dto.getIdList()),SysMenuEntity::getId,dto.getIdList());
        // A non-empty permissionTypes list takes priority over the single permissionType.
        // Otherwise a single type also pulls in type 0 rows: permissionType 2 gives IN (0, 2).
        // With neither set, no permission filter applies.
        if (CollectionUtil.isNotEmpty(dto.getPermissionTypes())){
            //权限类型
            queryWrapper.in(SysMenuEntity::getPermissionType,dto.getPermissionTypes());

        }else{
            queryWrapper.in(Objects.nonNull(dto.getPermissionType()),SysMenuEntity::getPermissionType, Lists.list(0,dto.getPermissionType()));
        }
        List<SysMenuEntity> menuList = this.list(queryWrapper);

        return menuList;
    }
}
