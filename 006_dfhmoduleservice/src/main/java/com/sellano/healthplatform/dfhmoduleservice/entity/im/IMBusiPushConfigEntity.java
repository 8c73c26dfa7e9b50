/*
 * Maps im_busi_push_config: one push setting per push type and business code, with a status flag
 * and the domain and path to push to. All columns are named explicitly.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;

@TableName("im_busi_push_config")
@Data
public class IMBusiPushConfigEntity extends BaseEntity {

    /**
     * 推送类型
     */
    @TableField("push_type")
    private String pushType;

    /**
     * 业务编码
     */
    @TableField("busi_code")
    private String busiCode;

    /**
     * 是否推送, 0推送 1不推送
     */
    @TableField("status")
    private Short status;

    /**
     * 推送域名
     */
    @TableField("domain")
    private String domain;

    /**
     * 推送路径
     */
    @TableField("uri")
    private String uri;
}
