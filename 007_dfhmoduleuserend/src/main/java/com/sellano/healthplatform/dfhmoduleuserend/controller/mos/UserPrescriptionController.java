/*
 * Serves the client-side prescription endpoints under /user/prescription and forwards them to
 * UserPrescriptionService. One endpoint fetches a single prescription's details by its main id.
 * The other returns a page of prescriptions for one patient. The list endpoint checks the body
 * before calling the service, so the service only receives list requests that carry a patient id
 * and both paging fields.
 */
package com.sellano.healthplatform.dfhmoduleuserend.controller.mos;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugMainVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.prescription.PresDetailResultVo;
import com.sellano.healthplatform.dfhmoduleuserend.serivce.mos.UserPrescriptionService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName UserPrescriptionController.java
 * @Description 客户端处方
 */
@Api(tags = "【客户端】处方 API")
@RestController
@RequestMapping("/user/prescription")
public class UserPrescriptionController {

    private static final Logger log = LoggerFactory.getLogger(UserPrescriptionController.class);

    @Autowired
    private UserPrescriptionService userPrescriptionService;

    /**
     * @return Response
     * @description 客户端-处方详情
     */
    @GetMapping("/userPresDetail")
    @ApiOperation(value = "客户端通用处方详情",notes = "处方详情")
    public Response<PresDetailResultVo> userPresDetail(@RequestParam(value = "mainId",required = true) Long mainId) {
        // Because required is true, Spring rejects a request without mainId before this method
        // runs. The service builds the whole Response, including any not-found case.
        return userPrescriptionService.presDetail(mainId);
    }

    /**
     * @return Response
     * @description 客户端-处方列表
     */
    @PostMapping("/userPresList")
    @ApiOperation(value = "客户端处方列表",notes = "处方列表")
    public Response<Page<PresDetailResultVo>> userPresList(@RequestBody MosDrugMainVO mosDrugMainVO) {
        // The checks run in order, so a body missing both the patient id and the paging fields
        // reports only the patient error. Any missing field returns Response.error and skips the
        // service call.
        if(Objects.isNull(mosDrugMainVO.getPatientId())){
            return Response.error("缺失患者id！");
        }
        if(Objects.isNull(mosDrugMainVO.getPageIndex()) || Objects.isNull(mosDrugMainVO.getPageSize())){
            return Response.error("缺失分页参数！");
        }
        return userPrescriptionService.presList(mosDrugMainVO);
    }
}
