/*
 * Declares the operations for managing system roles and the menus attached to them: creating,
 * updating, deleting, enabling or disabling, and looking up roles; paging role lists; replacing a
 * role's menu set, optionally forcing its staff to log out; reading a role's menu ids; and
 * building the menu tree for a staff member's roles. Callers use only this contract.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.sysrole;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysrole.SysRoleDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysrole.findSysRoleListDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.sysrolemenu.SysRoleMenuDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysmenu.SysMenuVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysrole.SysRoleVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysrolemenu.SysRoleMenuVO;

import java.util.List;

public interface SysRoleService {

    Boolean insertSysRole(SysRoleDTO sysRoleDTO);

    Boolean updateSysRole(SysRoleDTO sysRoleDTO);

    Boolean deleteSysRoleById(Long id);

    Boolean updateStatus(Long id, Integer status);

    SysRoleVO getSysRoleById(Long id);

    Page<SysRoleVO> findSysRoleListDTO(findSysRoleListDTO findSysRoleListDTO);


    Boolean insertSysRoleMenu(SysRoleMenuDTO sysRoleMenuDTO);


    Boolean updateSysRoleMenuAndOfflineStaff(SysRoleMenuDTO sysRoleMenuDTO);

    Boolean updateSysRoleMenu(SysRoleMenuDTO sysRoleMenuDTO);

    Boolean saveSysRoleMenu(SysRoleMenuDTO sysRoleMenuDTO);

    SysRoleMenuVO getSysRoleMenuByRoleId(Long roleId);

    List<SysMenuVO> getStaffSysRoleMenuTreeByRoleIdList(Integer code,Boolean isSysOrganization, List<Long> roleIdList);
}
