package com.sellano.healthplatform.dfhmoduleservice.mapper.sms;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.sms.SmsTemplateEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * sms_template(SmsTemplateEntity)表 数据库访问层
 */
@Mapper
public interface SmsTemplateEntityMapper extends BaseMapper<SmsTemplateEntity> {

}
