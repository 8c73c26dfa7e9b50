package com.sellano.healthplatform.dfhmoduleservice.service.mos;

/**
 * <p>
 * 药品价格表服务类
 * </p>
 *
 */
public interface IMosDrugPriceService {
	
}
