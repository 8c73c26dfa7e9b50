/*
 * Declares doctor summary operations for online consultations. These are writing a summary with an
 * Integer status, fetching summaries by one order id or by many, and paging ICD items from an ICD
 * query DTO.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.onlineConsultation;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.sellano.healthplatform.dfhmoduleservice.dto.mos.IcdItemDTO;
import com.sellano.healthplatform.dfhmoduleservice.dto.onlineConsulation.OnlineConsultationSumUpDto;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.IcdItemEntity;
import com.sellano.healthplatform.dfhmoduleservice.vo.onlineConsultation.OnlineConsultationSumUpVo;

import java.util.List;

/**
 * @description: 在线问诊 医生小结
 */
public interface OnlineConsultationSumUpService {
    Boolean writeSumUp(OnlineConsultationSumUpDto sumUpDto, Integer status);

    OnlineConsultationSumUpVo querySumUpByOrderId(Long orderId);

    /**
     * This overload takes many order ids and returns a list, whereas the single-id version returns
     * one summary.
     */
    List<OnlineConsultationSumUpVo> querySumUpByOrderId(List<Long> orderIdList);

    Page<IcdItemEntity> queryIcd(IcdItemDTO icdItemDTO);
}
