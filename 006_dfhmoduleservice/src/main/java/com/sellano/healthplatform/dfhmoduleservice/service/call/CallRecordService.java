package com.sellano.healthplatform.dfhmoduleservice.service.call;

import com.baomidou.mybatisplus.extension.service.IService;
import com.sellano.healthplatform.dfhmoduleservice.entity.call.CallRecordEntity;

import java.util.List;

/**
 * 呼叫记录Service接口
 *
 */
public interface CallRecordService extends IService<CallRecordEntity> {

    /**
     * 根据呼叫id查询数据库呼叫记录
     *
     * @param callSid 呼叫id
     * @return 呼叫记录
     */
    CallRecordEntity getCallRecordByCallSid(String callSid);

    /**
     * 插入呼叫记录entity
     *
     * @param callRecordEntity 呼叫记录entity
     * @return 插入结果
     */
    Boolean insertCallRecord(CallRecordEntity callRecordEntity);

    /**
     * 更新呼叫记录entity
     *
     * @param callRecordEntity 呼叫记录entity
     * @return 更新结果
     */
    Boolean updateCallRecord(CallRecordEntity callRecordEntity);

    /**
     * 更新呼叫记录状态
     * @param callSid 呼叫id
     * @param status 状态
     * @return 结果
     */
    Boolean updateCallRecordStatus(String callSid, String status);

    /**
     * 根据业务id查询满足当前业务的呼叫记录
     * @param businessId 业务id
     * @param businessDesc 业务描述
     * @return 呼叫记录List
     */
    List<CallRecordEntity> getCallRecordByBusinessId(String businessId, String businessDesc);
}
