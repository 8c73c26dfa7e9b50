package com.sellano.healthplatform.dfhmoduleservice.service.mos;

/**
 * <p>
 * 单位频次表服务类
 * </p>
 *
 */
public interface IMosDrugFrequencyService {
	
}
