package com.sellano.healthplatform.dfhmoduleservice.service.mos;

/**
 * <p>
 * 药品用法关联表服务类
 * </p>
 *
 */
public interface IMosDrugItemUsageRelService {
	
}
