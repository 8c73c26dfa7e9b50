package com.sellano.healthplatform.dfhmoduleservice.service.mos;

/**
 * <p>
 * 药品详情信息表服务类
 * </p>
 *
 */
public interface IMosDrugDetailService {
	
}
