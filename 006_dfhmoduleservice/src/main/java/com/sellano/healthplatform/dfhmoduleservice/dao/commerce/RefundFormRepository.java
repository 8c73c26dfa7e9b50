/*
 * Data-access contract for RefundFormEntity, exposing only the CRUD operations that IService
 * supplies.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.RefundFormEntity;

public interface RefundFormRepository extends IService<RefundFormEntity> {
}
