package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageShopEntity;

/**
 * <p>
 * 套餐门店表 Mapper 接口
 * </p>
 *
 */
public interface PackageShopMapper extends BaseMapper<PackageShopEntity> {

}
