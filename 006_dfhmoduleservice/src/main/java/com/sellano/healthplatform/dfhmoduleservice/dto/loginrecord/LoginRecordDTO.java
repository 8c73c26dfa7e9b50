/*
 * Describes one login record to insert: which user and user type, which end, device and IP, a
 * status and a device push token. The status covers logout, rest and paused-clinic states as well
 * as login, so a record is not always a login.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.loginrecord;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 新增登录记录
 */
@Data
public class LoginRecordDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户Id")
    private Long userId;

    @ApiModelProperty("用户类型")
    private Integer userType;

    @ApiModelProperty("登录端")
    private Integer end;

    @ApiModelProperty("设备号")
    private String deviceNumber;

    @ApiModelProperty("设备类型")
    private String deviceType;

    @ApiModelProperty("登录IP")
    private String loginIp;

    @ApiModelProperty("状态：0登录 1退出 2休息中 3停诊")
    private Integer recordStatus;

    @ApiModelProperty("设备推送token")
    private String token;
}
