package com.sellano.healthplatform.dfhmoduleuserend.serivce.onlineConsultation;

/**
 * 用户端-线上问诊-总结相关服务
 */
public interface UserOnlineConsultationSumUpService {
}
