/*
 * Carries a password reset request: the phone number, the SMS code sent to it, and the new
 * password typed twice. Lombok's @Data generates the accessors, equals, hashCode and toString, and
 * the platform field is hidden from the generated Swagger docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.login;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 找回（修改）密码
 */
@Data
public class PasswordRecoveryDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("手机号")
    private Long phone;

    @ApiModelProperty("短信验证码")
    private String code;

    @ApiModelProperty("新密码")
    private String newPassword;

    @ApiModelProperty("确认密码")
    private String confirmPassword;

    @ApiModelProperty(value = "来源", hidden = true)
    private String platform;
}
