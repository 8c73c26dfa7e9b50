package com.sellano.healthplatform.dfhmoduleservice.entity.im;

import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 业务推送日志, 目前只有框架公共字段被使用
 */
@TableName("im_busi_push_log")
@Data
@EqualsAndHashCode(callSuper = true)
public class IMBusiPushLogEntity extends BaseEntity {
}
