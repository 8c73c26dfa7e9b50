package com.sellano.healthplatform.dfhmoduleservice.dao.mos;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.mos.OnlineConsultationHistoryMessageEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.mos.OnlineConsultationHistoryMessageMapper;

import org.springframework.stereotype.Repository;

/**
 * 在线问诊历史记录消息表Repository
 *
 * <p>提供在线问诊历史记录消息表的数据访问功能</p>
 * <p>基于MyBatis-Plus ServiceImpl实现，提供基本的CRUD操作</p>
 *
 * @see OnlineConsultationHistoryMessageEntity 在线问诊历史记录消息实体
 * @see OnlineConsultationHistoryMessageMapper 在线问诊历史记录消息Mapper接口
 */
@Repository
public class OnlineConsultationHistoryMessageRepository extends ServiceImpl<OnlineConsultationHistoryMessageMapper, OnlineConsultationHistoryMessageEntity> {
}
