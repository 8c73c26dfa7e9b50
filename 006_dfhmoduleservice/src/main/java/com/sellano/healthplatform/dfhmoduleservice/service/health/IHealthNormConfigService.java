package com.sellano.healthplatform.dfhmoduleservice.service.health;

/**
 * <p>
 * 指标录入配置表 服务类
 * </p>
 *
 */
public interface IHealthNormConfigService {
}
