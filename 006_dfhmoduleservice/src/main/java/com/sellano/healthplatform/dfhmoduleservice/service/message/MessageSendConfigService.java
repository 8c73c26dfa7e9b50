/*
 * Looks up the push configuration stored for a message type, which gives its title and delivery
 * nodes.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.message;

import com.sellano.healthplatform.dfhmoduleservice.entity.message.MessageSendConfigEntity;

public interface MessageSendConfigService {
    /**
     * 根据消息类型获取该类型消息推送配置
     */
    MessageSendConfigEntity getMessageSendConfigByType(Integer messageType);
}
