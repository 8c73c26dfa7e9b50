/*
 * Maps customer_signing: links a customer to a signing doctor and team, with the signing time.
 * Customer reaches this row through its non-column customerSigning field, which other code fills
 * by matching customerId.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.customersigning;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户签约医生团队
 */
@TableName("customer_signing")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class CustomerSigningEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key, assigned on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 医生id = 员工id
     */
    private Long signingDoctorId;

    /**
     * 医生团队id
     */
    private Long signingTeamId;

    /**
     * 客户id
     */
    private Long customerId;

    /**
     * 签约时间
     */
    private Date signingTime;
}
