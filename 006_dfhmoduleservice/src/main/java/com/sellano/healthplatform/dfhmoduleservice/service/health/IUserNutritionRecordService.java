package com.sellano.healthplatform.dfhmoduleservice.service.health;

/**
 * 营养成分表服务类
 *
 */
public interface IUserNutritionRecordService {
}
