/*
 * Sends one templated SMS through AliSmsSendUtils and records the attempt in the send-history
 * repository. It checks the phone number and template first, builds a history row, calls the
 * provider, then stamps the row with the provider's code, message and IDs before saving it. Early
 * validation failures return an error with no history row. Saved attempts end as SUCCESS, FAIL or
 * EXCEPTION. A success returns the provider's biz ID as the auth key, together with the caller's
 * effective time.
 */
package com.sellano.healthplatform.dfhmoduleservice.service.sms.impl;

import com.sellano.healthplatform.dfhmoduleframework.response.Response;
import com.sellano.healthplatform.dfhmoduleservice.dao.sms.SmsSendHistoryEntityRepository;
import com.sellano.healthplatform.dfhmoduleservice.dao.sms.SmsTemplateEntityRepository;
import com.sellano.healthplatform.dfhmoduleservice.entity.sms.SmsSendHistoryEntity;
import com.sellano.healthplatform.dfhmoduleservice.entity.sms.SmsTemplateEntity;
import com.sellano.healthplatform.dfhmoduleservice.enums.sms.SmsNotificationEnum;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sms.AliSmsSendAuthCodeReqPhoneVO;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sms.SmsSendAuthCodeRsp;
import com.sellano.healthplatform.dfhmoduleservice.pojo.sms.bo.AliSmsSendResponseBO;
import com.sellano.healthplatform.dfhmoduleservice.service.sms.IAliSmsService;
import com.sellano.healthplatform.dfhmoduleservice.utils.sms.AliSmsSendUtils;
import com.sellano.healthplatform.dfhmoduleservice.utils.umeng.MessageUtils;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class IAliSmsServiceImpl implements IAliSmsService {

    private static final Logger log = LoggerFactory.getLogger(IAliSmsServiceImpl.class);

    private final SmsTemplateEntityRepository smsTemplateMapper;

    private final SmsSendHistoryEntityRepository smsSendHistoryMapper;

    @Override
    public Response<SmsSendAuthCodeRsp> sendSms(AliSmsSendAuthCodeReqPhoneVO reqVO) {
        Long templateId = reqVO.getTemplateId();
        String userPhoneNum = reqVO.getPhone();
        log.info("用户手机号为 = {}",userPhoneNum);

        //1.确定用户手机号并且签名名称及内容是否有效即模板
        if(StringUtils.isBlank(userPhoneNum)){
            // The error carries the enum constant's name, not a translated message, unlike the
            // rate-limit branch further down.
            return Response.error(SmsNotificationEnum.PHONE_NUMBER_IS_EMPTY.name());
        }
        // The template must exist and also have a non-null tempId. Either gap ends the call at the
        // check below.
        SmsTemplateEntity template = (SmsTemplateEntity)smsTemplateMapper.getById(templateId);
        String tempId = template == null ? null : template.getTempId();//短信模板
        if(tempId == null){
            return Response.error(SmsNotificationEnum.NO_TEMPLATE.name());
        }

        //3.保存短信发送记录
        SmsSendHistoryEntity sendHistory = new SmsSendHistoryEntity();
        // "ing" is only a placeholder. Every branch that saves the row overwrites the status
        // first. If AliSmsSendUtils.sendSms throws, nothing is saved at all.
        sendHistory.setSendStatus("ing");
        sendHistory.setSendTime(LocalDateTime.now());
        sendHistory.setSmsType("T");
        sendHistory.setTargetPhone(userPhoneNum);
        // No user is tied to this send, so an empty string is stored as the user ID.
        sendHistory.setUserId("");
        Map<String, Object> params = reqVO.getParams();
        if(params == null){
            params = new HashMap<>();
        }
        // The defaulted map is written back to the request before reqVO.toString(), so the stored
        // send parameters reflect the same non-null map that is sent.
        reqVO.setParams(params);
        sendHistory.setSendParams(reqVO.toString());

        //4.发送短信
        log.info("send sms param =,"+params+","+tempId+","+userPhoneNum);
        AliSmsSendResponseBO aliRspBO = AliSmsSendUtils.sendSms(params,tempId,userPhoneNum);

        if(aliRspBO != null){
            // "OK".equals is null-safe. A response with a null code counts as FAIL rather than
            // throwing.
            boolean flag = "OK".equals(aliRspBO.getCode());
            if(flag){
                sendHistory.setSendStatus("SUCCESS");
            }else{
                sendHistory.setSendStatus("FAIL");
            }
            sendHistory.setTxErrCode(aliRspBO.getCode());
            sendHistory.setTxErrMsg(aliRspBO.getMessage());
            sendHistory.setAliBizId(aliRspBO.getBizId());
            // Both the Aliyun-specific column and the generic transaction-ID column hold the same
            // biz ID.
            sendHistory.setTxSid(aliRspBO.getBizId());
            sendHistory.setAliRequestId(aliRspBO.getRequestId());

            // Non-OK codes save the FAIL row and return here.
            if(!flag){
                smsSendHistoryMapper.save((sendHistory));
                if("isv.BUSINESS_LIMIT_CONTROL".equals(aliRspBO.getCode())){
                    // Only this provider code gets a localized message from MessageUtils. Any
                    // other failure code passes the provider's own message straight to the caller.
                    return Response.error(MessageUtils.get(SmsNotificationEnum.MORE_SMS_VERIFICATION_TIME.name()));
                }
                return Response.error(aliRspBO.getMessage());
            }
            smsSendHistoryMapper.save((sendHistory));
            SmsSendAuthCodeRsp rsp = new SmsSendAuthCodeRsp();
            rsp.setAuthKey(aliRspBO.getBizId());
            rsp.setEffTime(reqVO.getEffTime());
            return Response.success(rsp);
        }else{
            // A null response means the provider gave no result. The attempt is recorded as
            // EXCEPTION and the caller gets INTERNAL_ERROR.
            sendHistory.setSendStatus("EXCEPTION");
            smsSendHistoryMapper.save((sendHistory));
            return Response.error(SmsNotificationEnum.INTERNAL_ERROR.name());
        }
    }

    /**
     * Both repositories arrive through constructor injection, which is why the fields can be
     * final.
     */
    public IAliSmsServiceImpl(final SmsTemplateEntityRepository smsTemplateMapper, final SmsSendHistoryEntityRepository smsSendHistoryMapper) {
        this.smsTemplateMapper = smsTemplateMapper;
        this.smsSendHistoryMapper = smsSendHistoryMapper;
    }
}
