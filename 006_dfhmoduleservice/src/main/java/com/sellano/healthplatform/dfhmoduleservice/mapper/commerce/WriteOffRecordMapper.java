package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordEntity;

/**
 * <p>
 * 核销记录表 Mapper 接口
 * </p>
 *
 */
public interface WriteOffRecordMapper extends BaseMapper<WriteOffRecordEntity> {

}
