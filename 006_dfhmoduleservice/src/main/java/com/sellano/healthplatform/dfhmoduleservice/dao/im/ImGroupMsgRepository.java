/*
 * Reads and updates group messages by client message id, and reports the largest message id
 * through the mapper's own query.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImGroupMsgEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImGroupMsgMapper;

import org.springframework.stereotype.Repository;

@Repository
public class ImGroupMsgRepository extends ServiceImpl<ImGroupMsgMapper, ImGroupMsgEntity> {
    /**
     * getOne returns null for an unknown client message id and throws if the id is stored more
     * than once.
     */
    public ImGroupMsgEntity findByClientMsgId(String clientMsgId) {
        LambdaQueryWrapper<ImGroupMsgEntity> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.eq(ImGroupMsgEntity::getClientMsgId, clientMsgId);
        return getOne(queryWrapper);
    }

    /**
     * Uses the mapper's own statement and returns no row count.
     */
    public void updateGroupMessageStatus(String clientMsgId, int status){
        baseMapper.updateGroupMessageStatus(clientMsgId, status);
    }

    public Long findByMsgIdMax(){
        return baseMapper.findByMsgIdMax();
    }
}
