/*
 * Declares lookups of role-to-menu links from either side of the link, on top of the generic CRUD
 * methods from IService.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.sysrolemenu;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.sysrolemenu.SysRoleMenuEntity;

import java.util.List;

public interface SysRoleMenuRepository extends IService<SysRoleMenuEntity> {

    List<SysRoleMenuEntity> getListByRoleId(Long roleId);
    List<SysRoleMenuEntity> getListByMenuId(Long menuId);
}
