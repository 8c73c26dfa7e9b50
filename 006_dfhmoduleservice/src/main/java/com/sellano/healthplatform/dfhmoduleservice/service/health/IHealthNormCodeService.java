package com.sellano.healthplatform.dfhmoduleservice.service.health;

/**
 * <p>
 * 指标表 服务类
 * </p>
 *
 */
public interface IHealthNormCodeService {

}
