package com.sellano.healthplatform.dfhmoduleservice.service.call;

import com.alibaba.fastjson.JSONObject;
import com.sellano.healthplatform.dfhmoduleservice.bo.call.CallResData;
import com.sellano.healthplatform.dfhmoduleservice.dto.call.SendCallDto;

/**
 * Outbound calls and ecp number management against the cloud call API. HTTP failures come back as
 * an empty CallResData rather than an exception, and callCenterNotify consumes the callbacks.
 */
public interface CallCenterService {
    /**
     * 发起呼叫
     * @param dto 发起呼叫请求入参
     * @return 结果
     */
    CallResData startCall(SendCallDto dto);

    /**
     * 结束呼叫
     * @param callSid 呼叫id
     * @return 结果
     */
    CallResData endCall(String callSid);

    /**
     * 校验ecp状态
     * @param ecpNumber ecp号码
     * @return 查询结果
     */
    CallResData checkEcpStatus(String ecpNumber);

    /**
     * 发送ecp验证码
     * @param ecpNumber ecp号码
     * @return 发送结果
     */
    CallResData sendActivateEcpCaptcha(String ecpNumber);

    /**
     * 激活ecp
     * @param ecpNumber ecp号码
     * @param captcha 验证码
     * @return 激活结果
     */
    CallResData activateEcp(String ecpNumber, String captcha);

    /**
     * 回调
     * @param result 回调参数
     */
    void callCenterNotify(JSONObject result);
}
