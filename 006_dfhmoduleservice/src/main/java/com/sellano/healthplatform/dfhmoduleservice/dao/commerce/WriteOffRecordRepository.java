/*
 * Data-access contract for WriteOffRecordEntity; callers get only the CRUD operations that
 * IService declares.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordEntity;

public interface WriteOffRecordRepository extends IService<WriteOffRecordEntity> {
}
