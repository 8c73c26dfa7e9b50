package com.sellano.healthplatform.dfhmoduleservice.mapper.commerce;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.commerce.WriteOffRecordDetailEntity;

/**
 * <p>
 * 核销记录详情表 Mapper 接口
 * </p>
 *
 */
public interface WriteOffRecordDetailMapper extends BaseMapper<WriteOffRecordDetailEntity> {

}
