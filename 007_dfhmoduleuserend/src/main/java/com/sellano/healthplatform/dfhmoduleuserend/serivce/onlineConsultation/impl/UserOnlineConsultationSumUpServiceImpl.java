package com.sellano.healthplatform.dfhmoduleuserend.serivce.onlineConsultation.impl;

import com.sellano.healthplatform.dfhmoduleuserend.serivce.onlineConsultation.UserOnlineConsultationSumUpService;

import org.springframework.stereotype.Service;

/**
 * 用户端-线上问诊-总结相关服务
 */
@Service
public class UserOnlineConsultationSumUpServiceImpl implements UserOnlineConsultationSumUpService{

}
