/*
 * Spring service for the online consultation history message table. It receives its repository
 * through constructor injection and keeps it in a final field, and it defines no operations of its
 * own.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.mos.impl;

import com.sellano.healthplatform.dfhmoduleservice.dao.mos.OnlineConsultationHistoryMessageRepository;
import com.sellano.healthplatform.dfhmoduleservice.service.mos.IOnlineConsultationHistoryMessageService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 在线问诊历史消息表 服务实现类
 * </p>
 */
@Service
public class OnlineConsultationHistoryMessageServiceImpl implements IOnlineConsultationHistoryMessageService {

    private final OnlineConsultationHistoryMessageRepository baseMapper;

    public OnlineConsultationHistoryMessageServiceImpl(OnlineConsultationHistoryMessageRepository baseMapper) {
        this.baseMapper = baseMapper;
    }
}
