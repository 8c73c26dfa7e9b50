package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.BackgroundCategoryEntity;

/**
 * <p>
 * 后台分类表 Mapper 接口
 * </p>
 *
 */
public interface BackgroundCategoryMapper extends BaseMapper<BackgroundCategoryEntity> {

}
