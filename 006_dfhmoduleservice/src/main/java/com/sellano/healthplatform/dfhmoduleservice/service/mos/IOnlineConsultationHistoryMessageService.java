package com.sellano.healthplatform.dfhmoduleservice.service.mos;

/**
 * <p>
 * 在线问诊消息记录表服务类
 * </p>
 *
 */
public interface IOnlineConsultationHistoryMessageService {
	
}
