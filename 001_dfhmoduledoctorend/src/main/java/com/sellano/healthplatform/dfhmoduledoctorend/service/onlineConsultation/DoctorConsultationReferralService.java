package com.sellano.healthplatform.dfhmoduledoctorend.service.onlineConsultation;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationReferralDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.ScheduleStaffVo;

import java.util.List;

/**
 * 在线问诊信息转诊
 */
public interface DoctorConsultationReferralService {
    /**
     * 在线问诊转诊
     * @param referralDto
     * @return
     */
    Response<Long> referral(OnlineConsultationReferralDto referralDto);

    /**
     * 医生状态和医生排班
     * @param scheduleDate
     * @param doctorIds
     * @param deptId
     * @return
     */
    Response<List<ScheduleStaffVo>> queryDoctorStatusAndSchedule(String scheduleDate, List<Long> doctorIds, Long deptId);
}
