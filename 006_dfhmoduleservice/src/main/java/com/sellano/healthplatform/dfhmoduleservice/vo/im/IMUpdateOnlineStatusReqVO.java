package com.sellano.healthplatform.dfhmoduleservice.vo.im;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * 修改在线状态
 */
@Data
public class IMUpdateOnlineStatusReqVO {
    /**
     * 用户账号
     */
    @ApiModelProperty("腾讯IM账号")
    @NotEmpty(message = "腾讯IM账号不能为空")
    private String sdkAccount;
    /**
     * 设备类型
     */
    @ApiModelProperty("设备类型")
    @NotEmpty(message = "设备类型不能为空")
    private String optPlatform;
    /**
     * offline,online
     */
    @ApiModelProperty("变更状态,offline,online")
    @NotEmpty(message = "变更状态不能为空")
    private String onlineStatus;
    /**
     * 原由
     */
    @ApiModelProperty("原由")
    private String reason;
    /**
     * 应用id
     */
    @ApiModelProperty("应用id")
    private String sdkAppid;
}
