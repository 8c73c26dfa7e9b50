/*
 * Looks up the members of a chat session by session id and returns every matching row.
 */
package com.sellano.healthplatform.dfhmoduleservice.dao.im;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.im.ImMemberEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.im.ImMemberMapper;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class ImMemberRepository extends ServiceImpl<ImMemberMapper, ImMemberEntity> {


    /**
     * Returns an empty list rather than null when no member has this session id; list sets no
     * limit on how many rows come back.
     */
    public List<ImMemberEntity> findBySessionId(Long sessionId) {
        LambdaQueryWrapper<ImMemberEntity> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        lambdaQueryWrapper.eq(ImMemberEntity::getSessionId, sessionId);
        return this.list(lambdaQueryWrapper);
    }

}
