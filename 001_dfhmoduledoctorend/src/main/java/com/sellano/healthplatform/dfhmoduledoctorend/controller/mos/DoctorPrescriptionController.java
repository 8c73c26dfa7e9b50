/*
 * Exposes the doctor-side prescription endpoints under /doctor/prescription: issuing, editing,
 * generating the prescription slip, auditing, detail, paged list, operation records and voiding.
 * Each handler passes its bound request body or parameters straight to DoctorPrescriptionService
 * and returns that service's Response unchanged. The controller itself checks nothing beyond
 * Spring's parameter binding. It keeps no state other than the injected service.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.mos;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.mos.DoctorPrescriptionService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.ObtainPresDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.OprationDrugMainDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugExtendVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugMainVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.prescription.PresDetailResultVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "【医生端】处方 API")
@RestController
@RequestMapping(value = "/doctor/prescription")
public class DoctorPrescriptionController {
	private static final Logger log = LoggerFactory.getLogger(DoctorPrescriptionController.class);

	@Autowired
	private DoctorPrescriptionService doctorPrescriptionService;

	@ApiOperation(value = "医生端开具处方", notes = "医生端开具处方")
	@PostMapping("/obtainPres")
	public Response<Object> obtainPres(@RequestBody ObtainPresDto obtainPresDto) {
		// Issue and update accept the same ObtainPresDto shape and differ only in which service
		// method receives it.
		return doctorPrescriptionService.obtainPres(obtainPresDto);
	}

	@ApiOperation(value = "医生端修改处方", notes = "医生端修改处方")
	@PostMapping("/updatePres")
	public Response<Object> updatePres(@RequestBody ObtainPresDto obtainPresDto) {
		return doctorPrescriptionService.updatePres(obtainPresDto);
	}

	/**
	 * Both ids are required query parameters even though this is a POST, and both must be passed
	 * together. A missing or non-numeric value makes Spring reject the request before the service
	 * is called.
	 */
	@ApiOperation(value = "生成处方笺", notes = "生成处方笺")
	@PostMapping("/setPresPdf")
	public Response<Object> setPresPdf(@RequestParam(value = "mainId", required = true) Long mainId,
									   @RequestParam(value = "presId", required = true) Long presId) {
		return doctorPrescriptionService.setPresPdf(mainId,presId);
	}

	@ApiOperation(value = "医生审核处方", notes = "审核处方")
	@PostMapping("/auditOperation")
	public Response<Boolean> auditOperation(@RequestBody OprationDrugMainDto oprationDrugMainDto){
		return doctorPrescriptionService.auditOperation(oprationDrugMainDto);
	}

	@GetMapping("/doctorPresDetail")
	@ApiOperation(value = "医生端通用处方详情", notes = "处方详情")
	public Response<PresDetailResultVo> doctorPresDetail(@RequestParam(value = "mainId", required = true) Long mainId){
		// This calls the service's presDetail. mainId is bound as a Long here, whereas the
		// operation-record and voiding endpoints take it as a String.
		return doctorPrescriptionService.presDetail(mainId);
	}

	@PostMapping("/doctorPresList")
	@ApiOperation(value = "医生端处方列表", notes = "医生端处方列表")
	public Response<Page<PresDetailResultVo>> doctorPresList(@RequestBody MosDrugMainVO mosDrugMainVO){
		// The list filter arrives as a MosDrugMainVO JSON body, and the MyBatis-Plus Page of
		// detail results is built and returned by the service.
		return doctorPrescriptionService.doctorPresList(mosDrugMainVO);
	}
	/**
	 * mainId has no explicit required flag, and Spring's default makes it required, so the call
	 * fails with a bad-request error when it is absent.
	 */
	@GetMapping("/queryMosExtendByMainId")
	@ApiOperation(value = "医生端根据处方id查询处方操作记录", notes = "医生端根据处方id查询处方操作记录")
	public Response<MosDrugExtendVO> queryMosExtendByMainId(@RequestParam(value = "mainId") String mainId) {
		return doctorPrescriptionService.queryMosExtendByMainId(mainId);
	}

	/**
	 * Voiding is mapped to GET, with mainId passed on as text, so any string value reaches the
	 * service without numeric conversion.
	 */
	@GetMapping("/prescriptionInvalidation")
	@ApiOperation(value = "处方作废", notes = "处方作废")
	public Response<Boolean> prescriptionInvalidation(@RequestParam(value = "mainId") String mainId) {
		return doctorPrescriptionService.prescriptionInvalidation(mainId);
	}
}
