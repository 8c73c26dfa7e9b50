/*
 * Maps one row of customer_point_detail, a member points ledger, for MyBatis-Plus, linking a
 * points amount and operation type to a customer and order. Because @EqualsAndHashCode sets
 * callSuper = false, equals and hashCode compare only fields declared here and ignore anything
 * inherited from BaseEntity.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.crm;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 会员积分明细记录表
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("customer_point_detail")
@Accessors(chain = true)
public class CustomerPointDetail extends BaseEntity implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after recompiling, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null before insert, since the database assigns it and MyBatis-Plus copies the key back.
     */
    @TableId(value = "id", type = IdType.AUTO)//数据库id自增
    private Long id;
    /**
     * 积分来源
     */
    @TableField(value = "point_category")
    private String pointCategory;
    @TableField(value = "point_config")
    private String pointConfig;
    /**
     * 积分数
     */
    @TableField(value = "points")
    private Long points;
    /**
     * 操作类型
     */
    @TableField(value = "operate_type")
    private Long operateType;
    /**
     * 会员id
     */
    @TableField(value = "customer_id")
    private Long customerId;

    /**
     * 订单id
     */
    @TableField(value = "order_id")
    private Long orderId;
    /**
     * 来源时间
     */
    @TableField(value = "count_time")
    private Date countTime;
}
