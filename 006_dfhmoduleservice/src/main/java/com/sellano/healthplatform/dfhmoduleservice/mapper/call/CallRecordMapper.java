package com.sellano.healthplatform.dfhmoduleservice.mapper.call;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.call.CallRecordEntity;

/**
 * <p>
 * 呼叫中心-通话记录表 Mapper 接口
 * </p>
 *
 */
public interface CallRecordMapper extends BaseMapper<CallRecordEntity> {

}
