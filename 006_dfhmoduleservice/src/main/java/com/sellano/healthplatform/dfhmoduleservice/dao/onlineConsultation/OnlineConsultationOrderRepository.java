package com.sellano.healthplatform.dfhmoduleservice.dao.onlineConsultation;

import com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation.OnlineConsultationOrderEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.onlineConsultation.OnlineConsultationOrderMapper;
import com.github.yulichang.base.MPJBaseServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 线上问诊处方订单
 */
@Service
public class OnlineConsultationOrderRepository extends MPJBaseServiceImpl<OnlineConsultationOrderMapper, OnlineConsultationOrderEntity> {

}
