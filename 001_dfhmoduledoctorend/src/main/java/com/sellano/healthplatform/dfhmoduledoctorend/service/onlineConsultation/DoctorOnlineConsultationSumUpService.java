/*
 * Declares the doctor-end operations for online consultation summaries: saving a summary, reading
 * one back by order id, and paging ICD code entries for picking diagnoses. Each result comes in
 * the framework Response wrapper. The ICD query yields a MyBatis-Plus Page of IcdItemEntity shaped
 * by the IcdItemDTO.
 */
package com.sellano.healthplatform.dfhmoduledoctorend.service.onlineConsultation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.IcdItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationSumUpDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.IcdItemEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationSumUpVo;

public interface DoctorOnlineConsultationSumUpService {

    /**
     * 保存总结
     * @param sumUpDto
     * @return
     */
    Response<Boolean> writeSumUp(OnlineConsultationSumUpDto sumUpDto);


    /**
     * 接单id查询问诊总结结果
     * @param orderId
     * @return
     */
    Response<OnlineConsultationSumUpVo> querySumUpByOrderId(Long orderId);

    /*
     * 分页查询icd的编码
     */
    Response<Page<IcdItemEntity>> queryIcd(IcdItemDTO icdItemDTO);
}
