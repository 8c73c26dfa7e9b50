/*
 * Hands message status updates and the highest message id lookup to custom mapper methods.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMessageEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImMessageMapper;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class ImMessageRepository extends ServiceImpl<ImMessageMapper, ImMessageEntity> {

    /**
     * The mapper's update runs inside a transaction, and its int result is returned to the caller
     * unchanged.
     */
    @Transactional
    public int updateSingleMessageStatus(String clientMsgId, Integer status) {
        return baseMapper.updateSingleMessageStatus(clientMsgId,status);
    }

    /**
     * Passes the mapper's value straight through with no default for an empty table, unlike
     * findByRoomNumMax in ImSessionRepository.
     */
    public Long findByMsgIdMax() {
        return baseMapper.findByMsgIdMax();
    }
}
