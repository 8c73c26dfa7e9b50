/*
 * Reads doctor-side messages, either all live messages of one receiver newest first or a single
 * one by id. Both queries skip rows whose delete flag differs from BaseEntity.STATS_NORMAL.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.message;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.message.MessageDoctorEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.message.MessageDoctorMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 医生端消息表 服务实现类
 * </p>
 *
 */
@Repository
public class MessageDoctorRepository extends ServiceImpl<MessageDoctorMapper, MessageDoctorEntity> {

    /**
     * 获取医生端消息
     * @param receiverId
     * @param viewStatus
     * @return
     */
    public List<MessageDoctorEntity> getDoctorMessageByReceiverId(String receiverId, int viewStatus) {
        // A viewStatus of 0 leaves the status unfiltered, and any other value keeps only messages
        // with that view status, of every message type.
        return this.lambdaQuery().eq(BaseEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .eq(MessageDoctorEntity::getReceiverId,receiverId)
                //状态查询
                .eq(0!= viewStatus, MessageDoctorEntity::getViewStatus, viewStatus)
                .orderByDesc(BaseEntity::getCreateTime).list();
    }

    /**
     * 根据id 查询对应的消息实体
     * @param id
     * @return
     */
    public MessageDoctorEntity getDoctorMessageById(Long id) {
        // Returns null when the id is unknown or soft-deleted, and throws if several live rows
        // share it.
        return this.lambdaQuery().eq(BaseEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .eq(BaseEntity::getId,id)
                .one();
    }
}
