/*
 * Maps one row of event_registration, which records a customer's sign-up to an event by event id,
 * customer id and telephone.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.event;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * As with EventEntity, equality ignores inherited BaseEntity fields, so registrations are compared
 * only by event, customer and telephone.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("event_registration")
public class EventRegistrationEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @TableField("event_id")
    private Integer eventId;
    @TableField("customer_id")
    private Integer customerId;
    @TableField("customer_telephone")
    private String customerTelephone;
}
