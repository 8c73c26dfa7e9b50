/*
 * Gives generic MyBatis-Plus CRUD over message send configuration entities, with no queries of its
 * own beyond BaseMapper.
 */
package com.sellano.healthplatform.dfhmoduleservice.mapper.message;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.message.MessageSendConfigEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MessageSendConfigMapper extends BaseMapper<MessageSendConfigEntity> {
}
