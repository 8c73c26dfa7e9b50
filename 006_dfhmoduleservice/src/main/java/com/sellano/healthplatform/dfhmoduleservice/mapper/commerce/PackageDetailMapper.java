package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackageDetailEntity;

/**
 * <p>
 * 套餐内容表（套餐服务或者商品） Mapper 接口
 * </p>
 *
 */
public interface PackageDetailMapper extends BaseMapper<PackageDetailEntity> {

}
