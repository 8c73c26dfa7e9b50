/*
 * Spring service that answers unpaged staff list queries by handing the filter straight to the
 * shared staff service and returning its list unchanged.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.staff.impl;

import com.sellano.healthplatform.dfhmoduledoctorend.service.staff.DoctorStaffService;
import com.sellano.healthplatform.dfhmoduleservice.dto.staffinfo.staff.NoPageFindStaffListDTO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.staffinfo.staff.StaffVO;
import com.sellano.healthplatform.dfhmoduleservice.service.staffinfo.StaffService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DoctorStaffServiceImpl implements DoctorStaffService {

    /**
     * Field injection through Resource, so the staff service bean must exist in the context.
     */
    @Resource
    private StaffService staffService;
    @Override
    public List<StaffVO> findStaffList(NoPageFindStaffListDTO noPageFindStaffListDTO) {
        // No filtering, validation or null check happens here; whatever the shared service returns
        // passes through as is.
        return staffService.noPageFindStaffList(noPageFindStaffListDTO);
    }
}
