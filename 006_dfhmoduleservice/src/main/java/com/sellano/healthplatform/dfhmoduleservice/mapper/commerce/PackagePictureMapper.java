package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.PackagePictureEntity;

/**
 * <p>
 * 套餐图片表 Mapper 接口
 * </p>
 *
 */
public interface PackagePictureMapper extends BaseMapper<PackagePictureEntity> {

}
