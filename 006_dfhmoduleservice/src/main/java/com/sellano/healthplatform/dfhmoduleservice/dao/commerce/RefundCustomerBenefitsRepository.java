/*
 * Data-access contract for RefundCustomerBenefitsEntity; all its operations are the generic CRUD
 * methods from IService.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.RefundCustomerBenefitsEntity;

public interface RefundCustomerBenefitsRepository extends IService<RefundCustomerBenefitsEntity> {
}
