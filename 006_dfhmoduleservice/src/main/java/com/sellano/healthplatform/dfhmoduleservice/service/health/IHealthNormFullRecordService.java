package com.sellano.healthplatform.dfhmoduleservice.service.health;

/**
 * <p>
 * 指标填写记录表 服务类
 * </p>
 *
 */
public interface IHealthNormFullRecordService {
}
