package com.sellano.healthplatform.dfhmoduleservice.dao.sms;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.sms.SmsTemplateEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.sms.SmsTemplateEntityMapper;

import org.springframework.stereotype.Repository;

/**
 * 短信模版仓库
 */
@Repository
public class SmsTemplateEntityRepository extends ServiceImpl<SmsTemplateEntityMapper, SmsTemplateEntity> {
}
