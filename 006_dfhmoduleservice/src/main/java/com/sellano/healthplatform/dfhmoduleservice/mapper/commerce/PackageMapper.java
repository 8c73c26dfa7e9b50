package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageEntity;
import com.github.yulichang.base.MPJBaseMapper;

/**
 * <p>
 * 套餐表 Mapper 接口
 * </p>
 *
 */
public interface PackageMapper extends MPJBaseMapper<PackageEntity> {

}
