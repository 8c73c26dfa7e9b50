package com.sellano.healthplatform.dfhmoduleservice.dao.onlineConsultation;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation.OnlineConsultationReferralEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.onlineConsultation.OnlineConsultationReferralMapper;

import org.springframework.stereotype.Service;

/**
 * 线上问诊转诊
 */
@Service
public class OnlineConsultationReferralRepository extends ServiceImpl<OnlineConsultationReferralMapper, OnlineConsultationReferralEntity> {

}
