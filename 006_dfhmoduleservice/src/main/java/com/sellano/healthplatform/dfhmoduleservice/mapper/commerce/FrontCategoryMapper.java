package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.FrontCategoryEntity;

/**
 * <p>
 * 前台分类表 Mapper 接口
 * </p>
 *
 */
public interface FrontCategoryMapper extends BaseMapper<FrontCategoryEntity> {

}
