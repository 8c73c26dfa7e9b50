/*
 * Request body for sending an SMS verification code to a single phone number. Lombok @Data
 * generates the accessors, and the javax.validation annotations reject a null template id or a
 * blank phone when the body is validated.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.sms;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 发送短信Phone入参
 **/
@Data
public class AliSmsSendAuthCodeReqPhoneVO {
    @ApiModelProperty(value = "【必填】自定义短信模板编码，用于推送中心的对照关系", example = "【必填】模板编码,例：SMS_152213163")
    @NotNull(message = "阿里短信模板编码必填")
    private Long templateId;

    @ApiModelProperty(value = "【必填】模板对应的参数值key-value，Map<String,String>类型")
    private Map<String, Object> params = new HashMap<>();

    @ApiModelProperty(value = "【必填】手机号", example = "【必填】手机号")
    @NotBlank(message = "手机号必填")
    private String phone;

    /**
     * Defaults to 10*60*1000 = 600000 ms, or ten minutes, when the caller omits it.
     */
    @ApiModelProperty(value = "【选填】有效时间：毫秒 ,默认10分钟,至少60000ms=1分钟", example = "【选填】默认10分钟=600000ms,至少60000ms=1分钟    公式=1m*60s*1000ms ")
    private long effTime = 10*60*1000L;
}
