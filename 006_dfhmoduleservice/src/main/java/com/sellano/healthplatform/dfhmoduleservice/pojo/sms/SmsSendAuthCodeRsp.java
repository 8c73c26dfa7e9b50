/*
 * Result of sending an SMS code: how many milliseconds the code stays valid, and the key the
 * caller must send back to have the code checked.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.sms;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Description:  发送短信验证码返回参数
 */
@Data
public class SmsSendAuthCodeRsp {

    @ApiModelProperty(value = "有效时间：毫秒", example = " 毫秒数： 公式=5m*60s*1000ms ")
    private long effTime;

    @ApiModelProperty(value = "发送验证码短信成功后返回，验证时需要传递到通知服务系统", example = "发送验证码短信成功后返回，验证时需要传递到通知服务系统")
    private String authKey;
}
