/*
 * Chainable per-customer settings entity for the app_setting table, keyed by customer_id and
 * holding the message-push flag and the health-record and privacy agreement values;
 * equals/hashCode include BaseEntity's fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.crm;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 客户设置类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName(value = "app_setting")
public class AppSettingEntity extends BaseEntity {

    /**
     * Fixed serial version for serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    @TableField(value = "customer_id")
    private Long customerId;

    /**
     * 是否推送消息
     */
    @TableField(value = "if_receive_message")
    private Integer ifReceiveMessage;

    /**
     * 健康记录隐私协议
     */
    @TableField(value = "health_record_consent")
    private String healthRecordConsent;

    /**
     * Column name given in mixed case, so the mapping uses this exact spelling instead of the
     * snake_case name derived from the field.
     */
    @TableField(value = "privacy_Agreement")
    private String privacyAgreement;
}
