package com.sellano.healthplatform.dfhmoduleuserend.serivce.onlineConsultation;

/**
 * 用户端-线上问诊-转诊相关服务
 */
public interface UserOnlineConsultationReferralService {
}
