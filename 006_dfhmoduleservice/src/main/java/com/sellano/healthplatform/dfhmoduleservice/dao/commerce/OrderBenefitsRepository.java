/*
 * Data-access contract for OrderBenefitsEntity; it declares no methods of its own beyond IService
 * CRUD.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.OrderBenefitsEntity;

public interface OrderBenefitsRepository extends IService<OrderBenefitsEntity> {
}
