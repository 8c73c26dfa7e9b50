/*
 * Doctor-side prescription draft endpoints under /doctor/prescription/draft. They bind
 * MosPrescriptionDraftEntity directly from JSON and hand it, or an id, to
 * MosPrescriptionDraftService, returning the service's Response as is.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.controller.mos;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosPrescriptionDraftEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.MosPrescriptionDraftService;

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

@Api(tags = "【医生端】处方草稿 API")
@RestController
@RequestMapping(value = "/doctor/prescription/draft")
public class DoctorPrescriptionDraftController {

	private static final Logger log = LoggerFactory.getLogger(DoctorPrescriptionDraftController.class);
	@Autowired
	private MosPrescriptionDraftService draftService;

	/**
	 * Lookup uses POST so the whole draft entity can act as the criteria object; the service
	 * decides which fields it matches on.
	 */
	@ApiOperation(value = "查询草稿", notes = "查询草稿")
	@PostMapping("/queryDraftOne")
	public Response<MosPrescriptionDraftEntity> queryDraftOne(@RequestBody MosPrescriptionDraftEntity req){
		return draftService.queryDraftOne(req);
	}

	@ApiOperation(value = "新增草稿数据", notes = "新增草稿数据")
	@PostMapping("/insertDraft")
	public Response<Boolean> insertDraft(@RequestBody MosPrescriptionDraftEntity req){
		// The request body is passed through unchanged, so every field the client sends reaches
		// the service as sent.
		return draftService.insertDraft(req);
	}

	/**
	 * Deletion is a GET keyed by the required id query parameter. A missing or non-numeric id is
	 * rejected by Spring before the service runs.
	 */
	@ApiOperation(value = "删除草稿数据", notes = "新增处方模板")
	@GetMapping("/deleteDraft")
	public Response<Boolean> deleteDraft(@RequestParam("id")Long id){
		return draftService.deleteDraft(id);
	}
}
