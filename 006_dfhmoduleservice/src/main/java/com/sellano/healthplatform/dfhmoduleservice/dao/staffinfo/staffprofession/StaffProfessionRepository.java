/*
 * Declares staff-to-profession operations keyed by staff id: setting the is-del flag on a staff
 * member's rows, fetching the single normal row, and batch-fetching normal rows.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.staffinfo.staffprofession;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.staffinfo.staffprofession.StaffProfessionEntity;

import java.util.List;

public interface StaffProfessionRepository extends IService<StaffProfessionEntity> {

    boolean updateStaffProfession(Long userId, Integer isDel);

    StaffProfessionEntity getByStaffId(Long staffId);

    List<StaffProfessionEntity> getByStaffIdList(List<Long> staffIdList);
}
