/*
 * Looks up the sending configuration for one message type among rows whose delete flag equals
 * BaseEntity.STATS_NORMAL.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.message;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.message.MessageSendConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.message.MessageSendConfigMapper;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 消息发送配置 服务实现类
 * </p>
 *
 */
@Repository
public class MessageSendConfigRepository extends ServiceImpl<MessageSendConfigMapper, MessageSendConfigEntity> {

    /**
     * 根据消息类型获取消息发送配置
     * @param type
     */
    public MessageSendConfigEntity getMessageSendConfigByType(Integer type) {
        // one() expects at most one live configuration per type: it returns null when none exists
        // and throws if several match.
        return this.lambdaQuery().eq(BaseEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .eq(MessageSendConfigEntity::getMessageType, type)
                .one();
    }
}
