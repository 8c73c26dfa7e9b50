/*
 * Stores and looks up call records through MyBatis-Plus, keyed by call id or by business id and
 * description. The call center creates rows with `insertCallRecord`. Callbacks then find them with
 * `getCallRecordByCallSid` and change them with `updateCallRecord` or `updateCallRecordStatus`.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.call.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.sellano.healthplatform.dfhmoduleservice.entity.call.CallRecordEntity;
import com.sellano.healthplatform.dfhmoduleservice.mapper.call.CallRecordMapper;
import com.sellano.healthplatform.dfhmoduleservice.service.call.CallRecordService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 呼叫记录服务层实现
 *
 */
@Service
public class CallRecordServiceImpl extends ServiceImpl<CallRecordMapper, CallRecordEntity> implements CallRecordService {

    private static final Logger log = LoggerFactory.getLogger(CallRecordServiceImpl.class);

    /**
     * `getOne(wrapper)` returns null when no row matches, and `callCenterNotify` relies on that to
     * insert instead. More than one row with the same call id makes it throw.
     */
    @Override
    public CallRecordEntity getCallRecordByCallSid(String callSid) {
        LambdaQueryWrapper<CallRecordEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CallRecordEntity::getCallSid, callSid);
        return this.getOne(queryWrapper);
    }

    @Override
    public Boolean insertCallRecord(CallRecordEntity callRecordEntity) {
        return this.save(callRecordEntity);
    }

    @Override
    public Boolean updateCallRecord(CallRecordEntity callRecordEntity) {
        // The update is by primary key, so the entity must carry its id, as one read through
        // `getCallRecordByCallSid` does.
        return this.updateById(callRecordEntity);
    }

    /**
     * Sets `status` on every row with this call id. It returns true when at least one row changed
     * and false when none matched.
     */
    @Override
    public Boolean updateCallRecordStatus(String callSid, String status) {
        LambdaUpdateWrapper<CallRecordEntity> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(CallRecordEntity::getCallSid, callSid)
                .set(CallRecordEntity::getStatus, status);
        return this.update(updateWrapper);
    }

    /**
     * Both conditions are ANDed. The result is an empty list rather than null when nothing
     * matches.
     */
    @Override
    public List<CallRecordEntity> getCallRecordByBusinessId(String businessId, String businessDesc) {
        LambdaQueryWrapper<CallRecordEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(CallRecordEntity::getBusinessId, businessId);
        queryWrapper.eq(CallRecordEntity::getBusinessDesc, businessDesc);
        return this.list(queryWrapper);
    }
}
