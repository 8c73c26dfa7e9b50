/*
 * Serves the doctor-side summary endpoints under /doctor/onlineConsultationSumUp: a paged
 * diagnosis (ICD item) search, writing a summary, and reading the summary of one order. Each
 * endpoint passes its input straight to DoctorOnlineConsultationSumUpService and returns that
 * service's Response without checking or changing it. Any validation or paging limits therefore
 * live in the service, not here.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.onlinConsultationOrderController;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.onlineConsultation.DoctorOnlineConsultationSumUpService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.IcdItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationSumUpDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.IcdItemEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationSumUpVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = {"【医生端】小结"})
@RequestMapping("/doctor/onlineConsultationSumUp")
public class DoctorOnlineConsultationSumUpController {

    // The only collaborator; all three endpoints delegate to it.
    @Autowired
    private DoctorOnlineConsultationSumUpService doctorOnlineConsultationSumUpService;

    @ApiOperation(value = "查询诊断", notes = "查询诊断")
    @PostMapping("/queryIcd")
    public Response<Page<IcdItemEntity>> queryIcd(@RequestBody IcdItemDTO icdItemDTO){
        // The result pages hold entity objects directly rather than view objects, so the
        // serialized entity fields are what the client receives.
        return doctorOnlineConsultationSumUpService.queryIcd(icdItemDTO);
    }

    @ApiOperation(value = "医生写小结", notes = "医生写小结")
    @PostMapping("/writeSumUp")
    public Response<Boolean> writeSumUp(@RequestBody OnlineConsultationSumUpDto onlineConsultationSumUpDto){
        // No fields are checked or set before delegating, so the summary is stored as the client
        // sent it, subject only to the service's own rules.
        return doctorOnlineConsultationSumUpService.writeSumUp(onlineConsultationSumUpDto);
    }

    @ApiOperation(value = "查询该笔订单小结", notes = "查询该笔订单小结")
    @GetMapping("/querySumUpByOrderId")
    public Response<OnlineConsultationSumUpVo> querySumUpByOrderId(@RequestParam(value = "id", required = true)Long id) {
        // The required query parameter is named id and is handed to querySumUpByOrderId; Spring
        // rejects a request without it before this method runs.
        return doctorOnlineConsultationSumUpService.querySumUpByOrderId(id);
    }
}
