/*
 * Declares staff-to-hospital link operations keyed by staff id: one writes the is-del flag for all
 * of a staff member's rows, two read only the rows whose flag is normal.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffhospital;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffhospital.StaffHospitalEntity;

import java.util.List;

public interface StaffHospitalRepository extends IService<StaffHospitalEntity> {

    boolean updateStaffHospital(Long userId, Integer isDel);

    List<StaffHospitalEntity> getByStaffId(Long staffId);

    List<StaffHospitalEntity> getByStaffIdList(List<Long> staffIdList);
}
