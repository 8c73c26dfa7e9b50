/*
 * Maps customer_package: a package of benefits granted to a customer or a family. packageType says
 * where it came from, and the matching source fields are filled: order id and number for orders,
 * eventId for events. The row also holds an expiry date, a status and a text snapshot of the
 * package. The owning customer and the list of benefit items are not columns, so both stay null
 * unless loading code fills them.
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
import java.util.List;

/**
 * 用户权益包（订单、活动、会员等级赠送的权益集合）
 */
@TableName("customer_package")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class CustomerPackage extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key, null until the insert returns.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 权益包类型：1订单 2活动 3会员等级 10/11其他支付方式的订单
     */
    private Integer packageType;

    /**
     * 客户id（会员等级权益包按家庭发放，为空）
     */
    private Long customerId;

    /**
     * 家庭id
     */
    private Long familyId;

    /**
     * 套餐id
     */
    private Long packageId;

    /**
     * 权益包名称
     */
    private String name;

    /**
     * 到期时间
     */
    private Date expiredDate;

    /**
     * 订单id
     */
    private Long orderId;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 活动id
     */
    private Long eventId;

    /**
     * 状态：1生效中 2已过期（库表默认 1）
     */
    private Integer status;

    /**
     * 套餐快照
     */
    private String snapshot;

    /**
     * Not a column: may legitimately stay null for family-level packages, where customerId is
     * empty.
     */
    @TableField(exist = false)
    private Customer customer;

    /**
     * Not a column: the individual benefits in this package, attached by other code after the
     * package row is read.
     */
    @TableField(exist = false)
    private List<CustomerBenefits> customerBenefitsList;
}
