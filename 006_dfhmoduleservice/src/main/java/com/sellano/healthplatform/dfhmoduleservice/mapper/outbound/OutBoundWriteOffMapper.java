package com.sellano.healthplatform.dfhmoduleservice.mapper.outbound;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.outbound.OutBoundWriteOffEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 出库 已核销
 */
@Mapper
public interface OutBoundWriteOffMapper extends BaseMapper<OutBoundWriteOffEntity> {
}
