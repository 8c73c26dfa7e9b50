/*
 * Declares create, read, update, delete and reorder operations on a doctor's saved useful
 * expressions, each answering with a Boolean outcome except the list query.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.usefulExpressions;

import com.sellano.healthplatform.dfhmoduleservice.dto.doctor.DoctorUsefulExpressionsDTO;
import com.sellano.healthplatform.dfhmoduleservice.vo.doctor.DoctorUsefulExpressionsVO;

import java.util.List;

public interface DoctorUsefulExpressionsService {
    Boolean insertDoctorUsefulExpressions(DoctorUsefulExpressionsDTO doctorUsefulExpressionsDTO);


    Boolean deleteById (Long id);

    List<DoctorUsefulExpressionsVO> findDoctorUsefulExpressionsList(String firstTitle,Long doctorId);

    Boolean updateDoctorUsefulExpressions(DoctorUsefulExpressionsDTO doctorUsefulExpressionsDTO);

    /**
     * The doctor id is an Integer here while the list query takes a Long, so callers must convert
     * between them.
     */
    Boolean doctorUsefulExpressionsSort(String firstTitle, Integer doctorId,Long sortId,String type,String operation);
}
