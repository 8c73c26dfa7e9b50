package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BrandEntity;

/**
 * <p>
 * 品牌信息表 Mapper 接口
 * </p>
 *
 */
public interface BrandMapper extends BaseMapper<BrandEntity> {

}
