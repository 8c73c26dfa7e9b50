/*
 * Maps im_live_application rows. apiKey is the only column declared here, and everything else
 * comes from BaseEntity.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;

@TableName("im_live_application")
@Data
public class IMLiveApplicationEntity extends BaseEntity {

    /**
     * 直播回调鉴权key
     */
    @TableField("api_key")
    private String apiKey;
}
