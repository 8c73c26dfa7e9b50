package com.sellano.healthplatform.dfhmoduleservice.mapper.sms;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.sellano.healthplatform.dfhmoduleservice.entity.sms.SmsSendHistoryEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * sms_send_history(SmsSendHistoryEntity)表 数据库访问层
 */
@Mapper
public interface SmsSendHistoryEntityMapper extends BaseMapper<SmsSendHistoryEntity> {

}
