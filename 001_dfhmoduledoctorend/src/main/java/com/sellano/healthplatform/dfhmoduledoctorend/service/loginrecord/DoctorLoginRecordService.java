/*
 * Declares doctor status operations: recording a status change for a staff member, and reading
 * back that staff member's latest login record.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.loginrecord;

import com.sellano.healthplatform.dfhmoduledoctorend.dto.loginrecord.UpdateDoctorStatusDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.loginrecord.LoginRecordVO;

public interface DoctorLoginRecordService {

    Boolean updateDoctorStatus(UpdateDoctorStatusDTO loginRecordDTO);

    LoginRecordVO getDoctorStatus(String platform, Long staffId);
}
