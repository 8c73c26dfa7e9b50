package com.sellano.healthplatform.dfhmoduleservice.dao.onlineConsultation;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.onlineConsultation.OnlineConsultationSumUpEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.onlineConsultation.OnlineConsultationSumUpMapper;

import org.springframework.stereotype.Service;

/**
 * 线上问诊总结
 */
@Service
public class OnlineConsultationSumUpRepository extends ServiceImpl<OnlineConsultationSumUpMapper, OnlineConsultationSumUpEntity> {

}
