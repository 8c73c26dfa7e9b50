package com.sellano.healthplatform.dfhmoduleservice.service.message.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.message.MessageSendConfigRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.message.MessageSendConfigEntity;
import com.sellano.healthplatform.dfhmoduleservice.service.message.MessageSendConfigService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MessageSendConfigServiceImpl implements MessageSendConfigService {

    @Autowired
    private MessageSendConfigRepository messageSendConfigRepository;

    /**
     * 根据消息类型获取该类型消息推送配置
     */
    @Override
    public MessageSendConfigEntity getMessageSendConfigByType(Integer messageType) {
        // Only the undeleted config of this type counts; none gives null, which the senders treat
        // as an unknown message type.
        return messageSendConfigRepository.getMessageSendConfigByType(messageType);
    }
}
