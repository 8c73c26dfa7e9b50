package com.sellano.healthplatform.dfhmoduleservice.service.mos;

/**
 * <p>
 * 药品用法表服务类
 * </p>
 *
 */
public interface IMosDrugUsageService {
	
}
