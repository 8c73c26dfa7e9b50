/*
 * Maps customer_journey_record: a timeline entry for a customer, with a type code, a text detail,
 * a related record id and the time it happened. The class does not say which table dataId points
 * to, and only type tells entries apart.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.customerjourneyrecord;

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
 * 客户旅程记录
 */
@TableName("customer_journey_record")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class CustomerJourneyRecordEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key, assigned on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 客户id
     */
    private Long customerId;

    /**
     * 记录类型
     */
    private Integer type;

    /**
     * 记录详情
     */
    private String dataDetail;

    /**
     * 关联数据id
     */
    private Long dataId;

    /**
     * 发生时间
     */
    private Date dataTime;
}
