/*
 * Maps im_application: for each application code, it holds the Tencent IM app id and key, the
 * admin account, and the cloud API secret id and key that other code reads to call those services.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;

/**
 * Lombok's generated toString lists every field here, including the key and secret columns.
 */
@TableName("im_application")
@Data
public class ImApplicationEntity extends BaseEntity {

    /**
     * 应用编码
     */
    @TableField("app_code")
    private String appCode;

    /**
     * 腾讯im sdkappid
     */
    @TableField("app_sdk_id")
    private String appSdkId;

    /**
     * 腾讯im密钥
     */
    @TableField("app_sdk_key")
    private String appSdkKey;

    /**
     * im管理员账号
     */
    @TableField("sys_admin")
    private String sysAdmin;

    /**
     * 腾讯云api secretId
     */
    @TableField("secret_id")
    private String secretId;

    /**
     * 腾讯云api secretKey
     */
    @TableField("secret_key")
    private String secretKey;
}
