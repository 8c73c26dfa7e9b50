/*
 * Serves the doctor-side referral endpoints under /doctor/onlineConsultationReferral, and each one
 * forwards to DoctorConsultationReferralService and returns its Response unchanged. One endpoint
 * hands a referral request over whole. The other unpacks a query object into a doctor name, a shop
 * id list and an order id before calling the service.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.onlinConsultationOrderController;

import com.sellano.healthplatform.dfhmoduledoctorend.service.onlineConsultation.DoctorConsultationReferralService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationReferralDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.QueryReferralDoctorDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.ScheduleStaffVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = {"【医生端】转诊"})
@RequestMapping("/doctor/onlineConsultationReferral")
public class DoctorOnlineConsultationReferralController {

    // The field name differs from its type name, but it holds the referral service that both
    // endpoints call.
    @Autowired
    private DoctorConsultationReferralService doctorOnlineConsultationReferralService;

    @ApiOperation(value = "医生转诊", notes = "医生转诊")
    @PostMapping("/referral")
    public Response<Long> referral(@RequestBody OnlineConsultationReferralDto onlineConsultationReferralDto){
        return doctorOnlineConsultationReferralService.referral(onlineConsultationReferralDto);
    }

    @ApiOperation(value = "查询医生状态和排班信息", notes = "查询医生状态和排班信息")
    @PostMapping("/queryDoctorStatusAndSchedule")
    public Response<List<ScheduleStaffVo>> queryDoctorStatusAndSchedule(@RequestBody QueryReferralDoctorDto queryReferralDoctorDto){
        // The DTO is split into three separate arguments in this fixed order. Nothing here checks
        // them, so whatever the getters return, null included, goes to the service.
        return doctorOnlineConsultationReferralService.queryDoctorStatusAndSchedule(queryReferralDoctorDto.getDoctorName(),queryReferralDoctorDto.getShopIdList(),queryReferralDoctorDto.getOrderId());
    }
}
