/*
 * Passes the doctor's referral actions to OnlineConsultationReferralService. referral hands on a
 * referral request and returns the id the delegate produces, and queryDoctorStatusAndSchedule
 * lists candidate doctors with their status and schedule. Both wrap the delegate's result with
 * Response.success, and the class holds no state apart from the injected delegate.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.onlineConsultation.impl;

import com.sellano.healthplatform.dfhmoduledoctorend.service.onlineConsultation.DoctorConsultationReferralService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationReferralDto;
import com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation.OnlineConsultationReferralService;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.ScheduleStaffVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc:线上问诊转诊
 **/
@Service
public class DoctorOnlineConsultationReferralServiceImpl implements DoctorConsultationReferralService {
    @Autowired
    private OnlineConsultationReferralService onlineConsultationReferralService;

    /**
     * 线上问诊医生主动转诊
     *
     * @param onlineConsultationReferralDto
     * @return
     */
    @Override
    public Response<Long> referral(OnlineConsultationReferralDto onlineConsultationReferralDto) {
        // The id comes from the delegate unchanged; this layer adds no check, so whatever id is
        // returned, null included, is wrapped with Response.success.
        Long id = onlineConsultationReferralService.referral(onlineConsultationReferralDto);
        return Response.success(id);
    }

    /**
     * 查询转诊医生的状态及排班
     * @param doctorName
     * @param shopIdList
     * @param orderId
     * @return
     */
    @Override
    public Response<List<ScheduleStaffVo>> queryDoctorStatusAndSchedule(String doctorName, List<Long> shopIdList, Long orderId){
        // doctorName, shopIdList and orderId are forwarded without checks, so empty or null
        // filters are handled only by the delegate.
        return Response.success(onlineConsultationReferralService.queryDoctorStatusAndSchedule(doctorName,shopIdList,orderId));
    }
}
