/*
 * Declares an unpaged staff list query that takes a filter object and returns staff view objects.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.staff;

import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.NoPageFindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;

import java.util.List;

public interface DoctorStaffService {
    List<StaffVO> findStaffList(NoPageFindStaffListDTO noPageFindStaffListDTO);
}
