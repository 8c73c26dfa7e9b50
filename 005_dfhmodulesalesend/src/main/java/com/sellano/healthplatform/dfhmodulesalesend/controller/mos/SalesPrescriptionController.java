/*
 * Serves the sales-end prescription queries: a detail lookup by main id and a paged list for one
 * patient. The list handler checks its inputs and sets the location field before calling
 * IMosDrugPrescriptionService. The detail handler passes the id straight through.
 */
package com.sellano.healthplatform.dfhmodulesalesend.controller.mos;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugPrescriptionService;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugMainVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.prescription.PresDetailResultVo;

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

@Api(tags = "【销售端】处方 API")
@RestController
@RequestMapping("/sales/prescription")
public class SalesPrescriptionController {

    private static final Logger log = LoggerFactory.getLogger(SalesPrescriptionController.class);

    @Autowired
    private IMosDrugPrescriptionService iMosDrugPrescriptionService;

    @GetMapping("/userPresDetail")
    @ApiOperation(value = "客户端通用处方详情", notes = "处方详情")
    public Response<PresDetailResultVo> userPresDetail(@RequestParam(value = "mainId", required = true) Long mainId) {
        // mainId is required, so Spring fails a request that lacks it before the service is
        // called.
        return Response.success(iMosDrugPrescriptionService.presDetail(mainId));
    }

    @PostMapping("/userPresList")
    @ApiOperation(value = "客户端处方列表", notes = "处方列表")
    public Response<Page<PresDetailResultVo>> userPresList(@RequestBody MosDrugMainVO mosDrugMainVO) {
        // The patient id is checked first, so a body missing both the patient id and paging gets
        // only the patient-id error.
        if (Objects.isNull(mosDrugMainVO.getPatientId())) {
            return Response.error("缺失患者id！");
        }
        // pageIndex and pageSize must both be present. For example, pageIndex=1 with no pageSize
        // returns an error response and never queries.
        if (Objects.isNull(mosDrugMainVO.getPageIndex()) || Objects.isNull(mosDrugMainVO.getPageSize())) {
            return Response.error("缺失分页参数！");
        }
        // Any location value sent by the caller is overwritten with 2 before the query, so this
        // endpoint always lists with that value.
        mosDrugMainVO.setLocation(2);
        return Response.success(iMosDrugPrescriptionService.presList(mosDrugMainVO));
    }

}
