package com.sellano.healthplatform.dfhmoduleservice.service.mos;

/**
 * <p>
 * 药品单位表服务类
 * </p>
 *
 */
public interface IMosDrugUnitService {
	
}
