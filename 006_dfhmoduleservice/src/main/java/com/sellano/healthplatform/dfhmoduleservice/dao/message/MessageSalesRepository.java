/*
 * Lists the live sales-side messages of one receiver, newest first by creation time, excluding
 * rows whose delete flag differs from BaseEntity.STATS_NORMAL.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.message;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.message.MessageSalesEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.message.MessageSalesMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 销售端消息表 服务实现类
 * </p>
 *
 */
@Repository
public class MessageSalesRepository extends ServiceImpl<MessageSalesMapper, MessageSalesEntity> {

    /**
     * Unlike the client and doctor lookups, there is no view status or message type filter, so
     * read and unread messages are both returned.
     */
    public List<MessageSalesEntity> getSaleMessageByReceiverId(String receiverId) {
        return this.lambdaQuery().eq(BaseEntity::getIsDel,BaseEntity.STATS_NORMAL)
                .eq(MessageSalesEntity::getReceiverId,receiverId)
                .orderByDesc(BaseEntity::getCreateTime).list();
    }
}
