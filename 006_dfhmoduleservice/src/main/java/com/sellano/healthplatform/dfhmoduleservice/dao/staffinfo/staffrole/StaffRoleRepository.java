/*
 * Declares staff-to-role link operations: setting the is-del flag on a staff member's rows and
 * reading normal rows by staff id, staff id plus client, role id, or lists of either id.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffrole;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffrole.StaffRoleEntity;

import java.util.List;

public interface StaffRoleRepository extends IService<StaffRoleEntity> {

    boolean updateStaffRole(Long userId, Integer isDel);

    List<StaffRoleEntity> getByStaffId(Long staffId);

    List<StaffRoleEntity> getByStaffIdAndClient(Long staffId, Integer client);

    List<StaffRoleEntity> getByRoleId(Long roleId);

    List<StaffRoleEntity> getListByRoleIdList(List<Long> roleIdList);

    List<StaffRoleEntity> getByStaffIdList(List<Long> staffIdList);
}
