/*
 * Doctor-side prescription template endpoints that query, read, add, edit and delete templates
 * through DoctorPrescriptionTemplateService, each returning the service's Response unchanged. The
 * class shares the /doctor/prescription base path with DoctorPrescriptionController. A new mapping
 * here must therefore not reuse a sub-path already taken there.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.mos;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.mos.DoctorPrescriptionTemplateService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.template.MosPrescriptionTemplateDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosPrescriptionTemplateEntity;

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
public class DoctorPrescriptionTemplateController {
	private static final Logger log = LoggerFactory.getLogger(DoctorPrescriptionTemplateController.class);

	@Autowired
	private DoctorPrescriptionTemplateService doctorPrescriptionTemplateService;

	/**
	 * Search criteria travel in the MosPrescriptionTemplateDto body. The service builds the
	 * MyBatis-Plus Page of template entities returned to the caller.
	 */
	@ApiOperation(value = "查询处方模板", notes = "查询处方模板")
	@PostMapping("/queryTemplate")
	public Response<Page<MosPrescriptionTemplateEntity>> queryTemplate(@RequestBody MosPrescriptionTemplateDto mosPrescriptionTemplateDto){
		return doctorPrescriptionTemplateService.queryTemplate(mosPrescriptionTemplateDto);
	}

	/**
	 * This reads one template by its required numeric id and returns the entity, not the DTO used
	 * for writes.
	 */
	@ApiOperation(value = "查询处方详情", notes = "查询处方详情")
	@GetMapping("/queryTemplateDetail")
	public Response<MosPrescriptionTemplateEntity> queryTemplateDetail(@RequestParam("id") Long id){
		return doctorPrescriptionTemplateService.queryTemplateDetail(id);
	}
	/**
	 * Insert and update both bind MosPrescriptionTemplateDto and return the service's Boolean
	 * result.
	 */
	@ApiOperation(value = "新增处方模板", notes = "新增处方模板")
	@PostMapping("/insertTemplate")
	public Response<Boolean> insertTemplate(@RequestBody MosPrescriptionTemplateDto mosPrescriptionTemplateDto){
		return doctorPrescriptionTemplateService.insertTemplate(mosPrescriptionTemplateDto);
	}

	@PostMapping("/updateTemplate")
	@ApiOperation(value = "修改模板", notes = "修改模板")
	public Response<Boolean> updateTemplate(@RequestBody MosPrescriptionTemplateDto mosPrescriptionTemplateDto) {
		return doctorPrescriptionTemplateService.updateTemplate(mosPrescriptionTemplateDto);
	}

	/**
	 * Deletion is a GET on the required id. Spring rejects a missing or non-numeric id before the
	 * service is reached.
	 */
	@GetMapping("/delTemplate")
	@ApiOperation(value = "删除处方模板", notes = "删除处方模板")
	public Response<Boolean> delTemplate(@RequestParam("id") Long id) {
		return doctorPrescriptionTemplateService.delTemplate(id);
	}
}
