/*
 * Serves doctor-end prescription templates by delegating paging, insert, update, delete and detail
 * lookup to MosPrescriptionTemplateService. Each method wraps the service result in
 * Response.success. A false from insert, update or delete, or a null detail, therefore still
 * arrives as a successful Response carrying that value, and only exceptions signal failure.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.mos.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.mos.DoctorPrescriptionTemplateService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.template.MosPrescriptionTemplateDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosPrescriptionTemplateEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.MosPrescriptionTemplateService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 医生端处方模版
 */
@Service
public class DoctorPrescriptionTemplateServiceImpl implements DoctorPrescriptionTemplateService {
    /**
     * Only collaborator, injected by type; the class keeps no other state.
     */
    @Autowired
    private MosPrescriptionTemplateService mosPrescriptionTemplateService;

    @Override
    public Response<Page<MosPrescriptionTemplateEntity>> queryTemplate(MosPrescriptionTemplateDto mosPrescriptionTemplateDto) {
        return Response.success(mosPrescriptionTemplateService.queryTemplate(mosPrescriptionTemplateDto));
    }

    @Override
    public Response<Boolean> insertTemplate(MosPrescriptionTemplateDto mosPrescriptionTemplateDto) {
        return Response.success(mosPrescriptionTemplateService.insertTemplate(mosPrescriptionTemplateDto));
    }

    @Override
    public Response<Boolean> updateTemplate(MosPrescriptionTemplateDto mosPrescriptionTemplateDto) {
        return Response.success(mosPrescriptionTemplateService.updateTemplate(mosPrescriptionTemplateDto));
    }

    @Override
    public Response<Boolean> delTemplate(Long id) {
        // The id is passed on without a null check, so any handling of a missing or unknown id
        // depends on the shared service.
        return Response.success(mosPrescriptionTemplateService.delTemplate(id));
    }

    @Override
    public Response<MosPrescriptionTemplateEntity> queryTemplateDetail(Long id) {
        // A missing template still yields Response.success, here with whatever the service
        // returned, possibly null.
        return Response.success(mosPrescriptionTemplateService.queryTemplateDetail(id));
    }
}
