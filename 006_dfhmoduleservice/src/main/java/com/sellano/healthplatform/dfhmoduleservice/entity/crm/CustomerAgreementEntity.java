/*
 * Maps customer_agreement: each row links one customer to one agreement and keeps the agreement's
 * name beside its id, so reading the row needs no join to get the name. Setters can be chained,
 * and equality ignores the fields inherited from BaseEntity.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.crm;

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
 * 客户签署的协议
 */
@TableName("customer_agreement")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class CustomerAgreementEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key, null on a new object until the insert returns.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 客户id
     */
    private Long customerId;

    /**
     * 协议id
     */
    private Long agreementId;

    /**
     * 协议名称
     */
    private String agreementName;
}
