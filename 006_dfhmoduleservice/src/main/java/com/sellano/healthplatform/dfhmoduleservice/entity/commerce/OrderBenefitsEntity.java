/*
 * Maps one benefit granted to a customer under an order package, linked by orderPackageId. dataId
 * refers to the health item, goods or vaccine chosen by benefitsType. The granted, refunded,
 * remaining and used counts are four separate stored columns, and nothing in this class derives
 * one from the others, so code that changes one count must update the rest itself. Prices are kept
 * as unit, total, paid and refunded BigDecimal amounts, next to a text snapshot of the benefit.
 * refundReasonList is not persisted and only carries reason codes along with the object.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.commerce;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 订单权益
 */
@Data
@Accessors(chain = true)
@TableName("order_benefits")
public class OrderBenefitsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 订单套餐id
     */
    private Long orderPackageId;

    /**
     * 顾客id
     */
    private Long customerId;

    /**
     * 权益类型（1健康项 2商品 3疫苗）
     */
    private Integer benefitsType;

    /**
     * 权益数据id
     */
    private Long dataId;

    /**
     * 权益名称
     */
    private String benefitsName;

    /**
     * 权益数量
     */
    private Integer benefitsNum;

    /**
     * 退款数量
     */
    private Integer refundNum;

    /**
     * 剩余数量
     */
    private Integer remainingNum;

    /**
     * 已使用数量
     */
    private Integer usedNum;

    /**
     * 是否不限量（0限量 1不限量）
     */
    private Integer ifUnLimitNum;

    /**
     * 过期时间
     */
    private Date expiredDate;

    /**
     * 权益快照
     */
    private String benefitsSnapshot;

    /**
     * 单价
     */
    private BigDecimal price;

    /**
     * 总价
     */
    private BigDecimal totalPrice;

    /**
     * 实付金额
     */
    private BigDecimal paymentPrice;

    /**
     * 已退款金额
     */
    private BigDecimal refundPrice;

    /**
     * 退款原因列表
     */
    @TableField(exist = false)
    private List<Integer> refundReasonList;

    /**
     * 创建人id
     */
    @TableField(value = "creator_id", fill = FieldFill.INSERT)
    private Long creatorId;

    /**
     * 更新人
     */
    @TableField(value = "update_name", fill = FieldFill.INSERT_UPDATE)
    private String updateName;

    /**
     * 创建时间
     */
    @TableField(value = "create_time", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * 是否删除 0 正常 1 删除
     */
    @TableField("is_del")
    @TableLogic(value = "0", delval = "1")
    private Integer isDel;
}
