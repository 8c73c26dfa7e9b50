/*
 * Data-access contract for WriteOffRecordDetailEntity, limited to the generic CRUD methods
 * inherited from IService.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordDetailEntity;

public interface WriteOffRecordDetailRepository extends IService<WriteOffRecordDetailEntity> {
}
