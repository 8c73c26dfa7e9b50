/*
 * Carries a customer sign-up request: a phone number, its SMS verification code and an invitation
 * code. The platform field is a hidden Swagger property, so it does not appear in the generated
 * API docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.login;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 客户注册
 */
@Data
public class RegisterCustomerDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("手机号")
    private Long phone;

    @ApiModelProperty("短信验证码")
    private String code;

    @ApiModelProperty("邀请码")
    private String invitationCode;

    @ApiModelProperty(value = "来源", hidden = true)
    private String platform;
}
