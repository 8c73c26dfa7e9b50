/*
 * Data-access contract for PackageEntity, built on MPJBaseService rather than plain IService.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.commerce;

import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.github.yulichang.base.MPJBaseService;

public interface PackageRepository extends MPJBaseService<PackageEntity> {
}
