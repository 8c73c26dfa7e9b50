/*
 * Lets the doctor client change and read a staff member's status, scoped by a required platform
 * header. The update copies the header into the DTO. The read passes the header alongside the
 * staffId query parameter. Both wrap whatever the service returns in a success Response without
 * inspecting it.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.loginrecord;

import com.sellano.healthplatform.dfhmoduledoctorend.dto.loginrecord.UpdateDoctorStatusDTO;
import com.sellano.healthplatform.dfhmoduledoctorend.service.loginrecord.DoctorLoginRecordService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 医生状态管理
 */
@Validated
@RestController
@Api(tags = "【医生端】医生状态管理")
@RequestMapping("/doctor/loginRecord")
public class DoctorLoginRecordController {
    @Resource
    private DoctorLoginRecordService doctorLoginRecordService;

    @ApiOperation("修改医生状态")
    @PostMapping("/updateDoctorStatus")
    public Response updateDoctorStatus(@RequestHeader String platform,
                                       @RequestBody UpdateDoctorStatusDTO dto) {
        // The header value overwrites any platform in the body before the service sees the DTO.
        dto.setPlatform(platform);
        return Response.success(doctorLoginRecordService.updateDoctorStatus(dto));
    }

    @ApiOperation("获取医生状态")
    @GetMapping("/getDoctorStatus")
    public Response getDoctorStatus(@RequestHeader String platform, @RequestParam Long staffId) {
        // staffId is a required Long, so a missing or non-numeric value fails request binding and
        // the service is never called.
        return Response.success(doctorLoginRecordService.getDoctorStatus(platform, staffId));
    }

}
