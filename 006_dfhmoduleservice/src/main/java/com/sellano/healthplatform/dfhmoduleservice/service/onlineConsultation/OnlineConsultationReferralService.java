/*
 * Declares a referral that turns the referral DTO into a Long result. It also declares a staff
 * lookup that returns ScheduleStaffVo entries for a scheduleDate string, a list of deptIds and a
 * hosId.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation;

import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationReferralDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.ScheduleStaffVo;

import java.util.List;

/**
 * @description: 在线问诊转诊
 */
public interface OnlineConsultationReferralService {
    /**
     * 转诊
     */
    Long referral(OnlineConsultationReferralDto dto);

    List<ScheduleStaffVo> queryDoctorStatusAndSchedule(String scheduleDate, List<Long> deptIds, Long hosId);

}
