/*
 * Declares the one operation that builds the menu tree a staff member may see;
 * OperationStaffServiceImpl implements it.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.service.operationstaff;

import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.StaffSysRoleMenuTreeDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sysmenu.SysMenuVO;

import java.util.List;

public interface OperationStaffService {

    List<SysMenuVO> getStaffSysRoleMenuTreeByDto(StaffSysRoleMenuTreeDTO dto);
}
