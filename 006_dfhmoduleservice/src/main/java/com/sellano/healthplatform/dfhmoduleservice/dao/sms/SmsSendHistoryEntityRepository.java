package com.sellano.healthplatform.dfhmoduleservice.dao.sms;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.sms.SmsSendHistoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.sms.SmsSendHistoryEntityMapper;

import org.springframework.stereotype.Repository;

/**
 * 短信发送历史仓库类
 */
@Repository
public class SmsSendHistoryEntityRepository extends ServiceImpl<SmsSendHistoryEntityMapper, SmsSendHistoryEntity> {
}
