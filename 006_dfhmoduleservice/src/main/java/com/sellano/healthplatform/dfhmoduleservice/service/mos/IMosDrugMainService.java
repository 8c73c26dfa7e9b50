/*
 * Declares lookups of drug main entities by one order id or by an id list plus a type, and expiry
 * by main id.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos;

import com.sellano.healthplatform.dfhmoduleservice.entity.mos.MosDrugMainEntity;

import java.util.List;

/**
 * <p>
 * 药品主表信息服务类
 * </p>
 *
 */
public interface IMosDrugMainService  {
    List<MosDrugMainEntity> getDrugMainByOrderId(Long orderId);

    List<MosDrugMainEntity> getDrugMainByOrderId(List<Long> orderIdList, Integer type);

    Boolean overTimePrescByMainId(Long id);
}
