/*
 * Input for login and logout, carrying a phone number, a password and an SMS code, plus device
 * number, type and push token.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.login;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 登录、退出登录入参
 */
@Data
public class LoginDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * phone is a Long, so it holds digits only, and a leading zero or plus sign is lost.
     */
    @ApiModelProperty("手机号")
    private Long phone;

    @ApiModelProperty("密码")
    private String password;

    @ApiModelProperty("短信验证码")
    private String code;

    /**
     * Taken from the request header by the controllers.
     */
    @ApiModelProperty(value = "来源", hidden = true)
    private String platform;

    @ApiModelProperty("设备号")
    private String deviceNumber;

    @ApiModelProperty("设备类型")
    private String deviceType;

    @ApiModelProperty("设备推送token")
    private String token;
}
