package com.sellano.healthplatform.dfhmoduleuserend.serivce.onlineConsultation.impl;

import com.sellano.healthplatform.dfhmoduleuserend.serivce.onlineConsultation.UserOnlineConsultationReferralService;

import org.springframework.stereotype.Service;

/**
 * 用户端-线上问诊-转诊相关服务
 */
@Service
public class UserOnlineConsultationReferralServiceImpl implements UserOnlineConsultationReferralService{

}
