/*
 * Maps one row of im_online_status, recording an SDK account's login platform, its online status,
 * the reason the status changed and the SDK app id it belongs to.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;

/**
 * All five columns are Strings, onlineStatus and sdkAppid included, so they are stored and
 * compared as text.
 */
@TableName("im_online_status")
@Data
public class ImOnlineStatusEntity extends BaseEntity {

    /**
     * sdk账号
     */
    @TableField("sdk_account")
    private String sdkAccount;

    /**
     * 登录平台
     */
    @TableField("opt_platform")
    private String optPlatform;

    /**
     * 在线状态
     */
    @TableField("online_status")
    private String onlineStatus;

    /**
     * 状态变更原因
     */
    @TableField("reason")
    private String reason;

    /**
     * 腾讯im sdkappid
     */
    @TableField("sdk_appid")
    private String sdkAppid;
}
