/*
 * Names the phone number that should receive an SMS verification code, plus a source platform that
 * Swagger hides from the API docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.login;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 发送短信验证码
 */
@Data
public class SendCodeDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("手机号")
    private Long phone;

    @ApiModelProperty(value = "来源", hidden = true)
    private String platform;
}
