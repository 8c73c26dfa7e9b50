/*
 * Maps customer_check_in: each row records one check-in by a customer, with a type code, the time
 * of the check-in and an optional remark. checkTime is an ordinary column set by the caller,
 * separate from anything BaseEntity holds. Setters can be chained.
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
 * 客户打卡记录
 */
@TableName("customer_check_in")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class CustomerCheckInEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key, assigned by the database on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 客户id
     */
    private Long customerId;

    /**
     * 打卡类型
     */
    private Integer checkType;

    /**
     * 打卡时间
     */
    private Date checkTime;

    /**
     * 备注
     */
    private String remark;
}
