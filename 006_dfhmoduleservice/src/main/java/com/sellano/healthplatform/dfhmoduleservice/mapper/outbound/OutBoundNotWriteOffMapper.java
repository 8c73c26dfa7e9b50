package com.sellano.healthplatform.dfhmoduleservice.mapper.outbound;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundNotWriteOffEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 出库 待核销
 */
@Mapper
public interface OutBoundNotWriteOffMapper extends BaseMapper<OutBoundNotWriteOffEntity> {
}
