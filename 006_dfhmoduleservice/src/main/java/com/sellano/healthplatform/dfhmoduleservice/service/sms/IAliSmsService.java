/*
 * Sends an SMS verification code to the phone in the request and wraps the send result in a
 * framework Response.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.sms;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sms.AliSmsSendAuthCodeReqPhoneVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sms.SmsSendAuthCodeRsp;

public interface IAliSmsService {

    /**
     * 发送短信验证码
     * @param reqPhoneVO
     * @return
     */
    Response<SmsSendAuthCodeRsp> sendSms(AliSmsSendAuthCodeReqPhoneVO reqPhoneVO);
}
