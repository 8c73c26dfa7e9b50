/*
 * Data-access contract for HealthServiceEntity, exposing only the generic MyBatis-Plus IService
 * CRUD operations.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.HealthServiceEntity;

public interface HealthServiceRepository extends IService<HealthServiceEntity> {
}
