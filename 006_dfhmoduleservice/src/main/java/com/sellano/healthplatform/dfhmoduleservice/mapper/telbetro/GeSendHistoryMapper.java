package com.sellano.healthplatform.dfhmoduleservice.mapper.telbetro;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.telbetro.GeSendHistoryEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 客服消息记录表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface GeSendHistoryMapper extends BaseMapper<GeSendHistoryEntity> {

}
