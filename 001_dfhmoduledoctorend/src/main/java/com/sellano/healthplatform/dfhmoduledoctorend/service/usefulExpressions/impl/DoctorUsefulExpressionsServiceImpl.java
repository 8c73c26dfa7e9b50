/*
 * Spring service that fulfils the doctor-end useful-expressions contract by forwarding every call,
 * with its arguments unchanged, to the shared expressions service and returning its result as is.
 * It holds no state beyond that one dependency and adds no validation, transaction or error
 * handling, so behaviour on null ids, missing rows or failures is whatever the shared service
 * does.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.usefulExpressions.impl;

import com.sellano.healthplatform.dfhmoduledoctorend.service.usefulExpressions.DoctorUsefulExpressionsService;
import com.sellano.healthplatform.dfhmoduleservice.dto.doctor.DoctorUsefulExpressionsDTO;
import com.sellano.healthplatform.dfhmoduleservice.service.doctor.IDoctorUsefulExpressionsService;
import com.sellano.healthplatform.dfhmoduleservice.vo.doctor.DoctorUsefulExpressionsVO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class DoctorUsefulExpressionsServiceImpl implements DoctorUsefulExpressionsService {

    /**
     * Final and set once through the constructor, which Spring uses for injection because it is
     * the only constructor.
     */
    private final IDoctorUsefulExpressionsService iDoctorUsefulExpressionsService;

    public DoctorUsefulExpressionsServiceImpl(final IDoctorUsefulExpressionsService iDoctorUsefulExpressionsService) {
        this.iDoctorUsefulExpressionsService = iDoctorUsefulExpressionsService;
    }

    @Override
    public Boolean insertDoctorUsefulExpressions(DoctorUsefulExpressionsDTO doctorUsefulExpressionsDTO) {
        // The Boolean result is passed back boxed; callers that unbox it must allow for null if
        // the shared service can return one.
        return iDoctorUsefulExpressionsService.insertDoctorUsefulExpressions(doctorUsefulExpressionsDTO);
    }

    @Override
    public Boolean deleteById(Long id) {
        return iDoctorUsefulExpressionsService.deleteById(id);
    }

    @Override
    public List<DoctorUsefulExpressionsVO> findDoctorUsefulExpressionsList(String firstTitle,Long doctorId) {
        // Title comes first and doctor id second, matching the shared service signature.
        return iDoctorUsefulExpressionsService.findDoctorUsefulExpressionsList(firstTitle,doctorId);
    }

    @Override
    public Boolean updateDoctorUsefulExpressions(DoctorUsefulExpressionsDTO doctorUsefulExpressionsDTO) {
        return iDoctorUsefulExpressionsService.updateDoctorUsefulExpressions(doctorUsefulExpressionsDTO);
    }

    @Override
    public Boolean doctorUsefulExpressionsSort(String firstTitle, Integer doctorId,Long sortId,
                                               String type,String operation) {
        // The type and operation strings are not checked here; their accepted values are defined
        // by the shared service.
        return iDoctorUsefulExpressionsService.doctorUsefulExpressionsSort(firstTitle, doctorId,sortId,type,operation);
    }
}
