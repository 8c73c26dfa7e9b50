/*
 * Reads client-side messages for a receiver or by id, and every query excludes rows whose delete
 * flag differs from BaseEntity.STATS_NORMAL. Both status-aware receiver lists treat a viewStatus
 * of 0 as no status filter and sort the newest first by creation time.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.message;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.message.MessageClientEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.message.MessageClientMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 业务端消息表 服务实现类
 * </p>
 *
 */
@Repository
public class MessageClientRepository extends ServiceImpl<MessageClientMapper, MessageClientEntity> {

    /**
     * 获取客户端对应的消息（消息类型小于11）
     * @param receiverId
     * @return
     * @param viewStatus 0 不进行状态查询
     */
    public List<MessageClientEntity> getClientMessageByReceiverId(String receiverId,int viewStatus) {
        // With viewStatus 0, only the receiver and messageType < 11 apply, while viewStatus 1 also
        // keeps only view status 1. MyBatis-Plus puts ORDER BY after the WHERE conditions, so the
        // lt call placed after orderByDesc still filters.
        return this.lambdaQuery().eq(BaseEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .eq(MessageClientEntity::getReceiverId,receiverId)
                //状态查询
                .eq(0!= viewStatus,MessageClientEntity::getViewStatus, viewStatus)
                .orderByDesc(BaseEntity::getCreateTime)
                .lt(MessageClientEntity::getMessageType,11)
                .list();
    }
    /**
     * 根据消息类型获取对应的信息
     * @param receiverId
     * @param messageType
     * @return
     */
    public List<MessageClientEntity> getClientMessageByReceiverIdAndMessageType(String receiverId,Integer messageType) {
        // Unlike the receiver lists, this applies no status filter and no ordering.
        return this.lambdaQuery().eq(BaseEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .eq(MessageClientEntity::getReceiverId,receiverId)
                .eq(MessageClientEntity::getMessageType,messageType)
                .list();
    }
    /**
     * 根据id 查询对应的消息实体
     * @param id
     * @return
     */
    public MessageClientEntity getClientMessageById(Long id) {
        // Returns null for an unknown or soft-deleted id.
        return this.lambdaQuery().eq(BaseEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .eq(BaseEntity::getId,id)
                .one();
    }

    /**
     * 获取客户端未读消息列表
     * @param receiverId
     * @param viewStatus
     * @return
     */
    public List<MessageClientEntity> getClientUnReadMessageByReceiverId(String receiverId, int viewStatus) {
        // Status is filtered only when viewStatus is non-zero, so callers must pass the unread
        // status themselves. Unlike getClientMessageByReceiverId, there is no message type limit.
        return this.lambdaQuery().eq(BaseEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .eq(MessageClientEntity::getReceiverId,receiverId)
                //状态查询
                .eq(0!= viewStatus,MessageClientEntity::getViewStatus, viewStatus)
                .orderByDesc(BaseEntity::getCreateTime).list();
    }
}
