/*
 * Serves doctor-end prescription review by calling IMosDrugPrescriptionService. obtainPres,
 * auditOperation, presDetail, doctorPresList and setPresPdf wrap the raw service result in
 * Response.success. That means they report success whenever the call returns, and a failure
 * reaches the caller only as an exception. queryMosExtendByMainId, prescriptionInvalidation and
 * updatePres instead return the service's own Response, which can carry a failure.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.mos.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduledoctorend.service.mos.DoctorPrescriptionService;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.ObtainPresDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.OprationDrugMainDto;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IMosDrugPrescriptionService;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugExtendVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugMainVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.prescription.PresDetailResultVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 审方
 * 医生端
 */
@Service
public class DoctorPrescriptionServiceImpl implements DoctorPrescriptionService {
    /**
     * Sole dependency, injected by type; no other state is held.
     */
    @Autowired
    private IMosDrugPrescriptionService iMosDrugPrescriptionService;


    @Override
    public Response<Object> obtainPres(ObtainPresDto obtainPresDto) {
        return Response.success(iMosDrugPrescriptionService.obtainPres(obtainPresDto));
    }

    @Override
    public Response<Boolean> auditOperation(OprationDrugMainDto oprationDrugMainDto) {
        // A false audit result is still sent inside a success Response, so callers must read the
        // Boolean body.
        return Response.success(iMosDrugPrescriptionService.auditOperation(oprationDrugMainDto));
    }

    @Override
    public Response<PresDetailResultVo> presDetail(Long mainId) {
        return Response.success(iMosDrugPrescriptionService.presDetail(mainId));
    }

    @Override
    public Response<Page<PresDetailResultVo>> doctorPresList(MosDrugMainVO mosDrugMainVO) {
        // Sets location 1 on the caller's VO before listing, so the same object shows the change
        // afterwards.
        mosDrugMainVO.setLocation(1);
        return Response.success(iMosDrugPrescriptionService.presList(mosDrugMainVO));
    }

    @Override
    public Response<Object> setPresPdf(Long mainId, Long presId) {
        // The service call returns nothing here, so the Response below holds no data and only
        // confirms that no exception was thrown.
        iMosDrugPrescriptionService.setPresPdf(mainId,presId);
        return Response.success();
    }

    @Override
    public Response<MosDrugExtendVO> queryMosExtendByMainId(String mainId) {
        // The Response is passed through unchanged, so its success flag comes from the shared
        // service rather than being forced to success.
        return iMosDrugPrescriptionService.queryMosExtendByMainId(mainId);
    }

    @Override
    public Response<Boolean> prescriptionInvalidation(String mainId) {
        return iMosDrugPrescriptionService.prescriptionInvalidation(mainId);
    }

    @Override
    public Response<Object> updatePres(ObtainPresDto obtainPresDto) {
        return iMosDrugPrescriptionService.updatePres(obtainPresDto);
    }
}
