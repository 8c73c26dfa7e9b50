package com.sellano.healthplatform.dfhmoduledoctorend.service.mos;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.ObtainPresDto;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription.OprationDrugMainDto;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugExtendVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.MosDrugMainVO;
import com.sellano.healthplatform.dfhmoduleservice.vo.mos.prescription.PresDetailResultVo;

/**
 * Doctor-side prescription operations, each returning a Response. presDetail is keyed by the
 * reservation id. queryMosExtendByMainId and prescriptionInvalidation take String ids, while
 * setPresPdf takes Long ids. obtainPres and updatePres share ObtainPresDto and return an untyped
 * Object payload.
 */
public interface DoctorPrescriptionService {
    /** 开处方
     * @param obtainPresDto obtainPresDto
     * @return Response 参数
     */
    Response<Object> obtainPres(ObtainPresDto obtainPresDto);
    /**
     * 审核处方
     * @param oprationDrugMainDto 审核参数
     * @return Response 参数
     */
    Response<Boolean> auditOperation(OprationDrugMainDto oprationDrugMainDto);
    /**
     * 处⽅单详情
     * @param calledId 预约id
     * @return Response 参数
     */
    Response<PresDetailResultVo> presDetail(Long calledId);
    /** 处⽅单列表
     * @param mosDrugMainVO mosDrugMainVO
     * @return Response 参数
     */
    Response<Page<PresDetailResultVo>> doctorPresList(MosDrugMainVO mosDrugMainVO);
    /**
     * 处方生成pdf
     * @param prescriptionId 处方id
     * @param doctorId 医生id
     * @return Response 参数
     */
    Response<Object> setPresPdf(Long prescriptionId, Long doctorId);
    /**
     * 根据主表ID查询处⽅签相关信息
     * @param mainId 主表id
     * @return Response 参数
     */
    Response<MosDrugExtendVO> queryMosExtendByMainId(String mainId);
    /**
     * 处方笺作废
     * @param id id
     * @return Response 参数
     */
    Response<Boolean> prescriptionInvalidation(String id);
    /**
     * 医生修改处⽅单
     * @param obtainPresDto  数据
     * @return Response 参数
     */
    Response<Object> updatePres(ObtainPresDto obtainPresDto);
}
