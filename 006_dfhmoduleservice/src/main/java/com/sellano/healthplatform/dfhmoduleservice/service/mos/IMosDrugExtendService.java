package com.sellano.healthplatform.dfhmoduleservice.service.mos;

/**
 * <p>
 * 药品拓展信息表服务类
 * </p>
 *
 */
public interface IMosDrugExtendService {
	
}
