/*
 * Declares prescription operations: obtaining and updating a prescription, audit actions, and
 * remarks and extend records keyed by main id. It also covers PDF generation and linking, detail
 * and paged list views, and invalidation. Return types are mixed, some bare and some wrapped in
 * Response.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.ObtainPresDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.OprationDrugMainDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.PresInfoDTO;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugExtendEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugRemarkEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugExtendVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugMainVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.prescription.PresDetailResultVo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface IMosDrugPrescriptionService {
    /**
     * Returns Object, so the caller must know the concrete type the implementation yields.
     */
    Object obtainPres(ObtainPresDto obtainPresDto);

    Boolean auditOperation(OprationDrugMainDto dto);

    MosDrugRemarkEntity addRemark(Long mainId, String remarks, String operator, Integer status);

    MosDrugExtendEntity saveDrugExtend(Long mainId, String remarks, Long operatorId,String operator, String prescriptionPdfUrl,Integer status);

    void setPresPdf(Long presId,Long presPdfId);

    /**
     * Rollback also covers checked exceptions, since rollbackFor is Exception; Spring applies this
     * only when the call passes through its transactional proxy.
     */
    @Transactional(rollbackFor = Exception.class)
    void producePdfSecond(List<PresInfoDTO> presInfoVos, String patientName, String address, String docName, String deptName);


    PresDetailResultVo presDetail(Long mainId);

    Page<PresDetailResultVo> presList(MosDrugMainVO dto);

    /**
     * Takes mainId as a String, unlike the Long used elsewhere in this interface.
     */
    Response<MosDrugExtendVO> queryMosExtendByMainId(String mainId);

    Response<Boolean> prescriptionInvalidation(String mainId);

    Response<Object> updatePres(ObtainPresDto obtainPresDto);
}
