/*
 * MyBatis-Plus entity for one row of the orders table, together with extra fields that are not
 * columns and that carry related data (packages, payments, refunds, shop and customer details) for
 * responses. The is_del flag makes deletes logical: 0 marks a live row, and a delete sets it to 1.
 * Creator, updater and timestamp columns are filled through MyBatis-Plus field fill on insert or
 * update.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.commerce;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Lombok generates the accessors, and chain = true makes each setter return this, so calls can
 * chain as in new OrderEntity().setOrderNo(no).setCustomerId(id).
 */
@Data
@TableName("orders")
@Accessors(chain = true)
public class OrderEntity implements Serializable {

    /**
     *主键
     */
    @TableId(type = IdType.AUTO)
    private Long id;

    //订单号
    private String orderNo;

    //组织Id
    private Long organizationId;

    //顾客Id
    private Long customerId;
    //套餐次数
    private Integer packageNum;
    //支付方式
    private Integer paymentType;
    //折扣系数
    private BigDecimal discountNum;
    //原价
    private BigDecimal originalPrice;
    //现价
    private BigDecimal realPrice;

    private Long payPoint;
    //订单状态
    private Integer orderStatus;

    /**
     * Integer fields such as this one stay null until set, so a caller must null-check them before
     * unboxing.
     */
    private Integer afterSaleStatus;
    //创建人
    private String createName;
    //创建人id
    @TableField(value = "creator_id", fill = FieldFill.INSERT)
    private Long creatorId;
    //修改人
    @TableField(value = "update_name", fill = FieldFill.INSERT_UPDATE)
    private String updateName;
    //创建时间(订单创建时间)
    @TableField(value = "create_time", fill = FieldFill.INSERT)
    private Date createTime;
    //修改时间
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
    //是否删除
    @TableField(value = "is_del")
    @TableLogic(value = "0", delval = "1")
    private Integer isDel;
    //退款金额
    private BigDecimal refundPrice;
    //订单备注
    private String remark;
    //作废原因
    private String cancelReason;

    /**
     * The static serial id is never a column, and neither is any field from here down: each is
     * marked exist = false. The package list is left out of JSON when it is null or empty.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;
    /**
     * 订单套餐列表
     */
    @TableField(exist = false)
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<OrderPackageEntity> orderPackageEntityList;

    //-----------------------------------------------------------------------关联字段

    /**
     * 订单所在的机构名称
     */
    @TableField(exist = false)
    private String shopName;

    /**
     * 订单所属的顾客的名称
     */
    @TableField(exist = false)
    private String customerName;
    /**
     * 订单所属的顾客的联系方式
     */
    @TableField(exist = false)
    private Long customerPhone;

    /**
     * 支付列表
     */
    @TableField(exist = false)
    private List<ReceipEntity> payList;

    /**
     * 退款列表
     */
    @TableField(exist = false)
    private List<ReceipEntity> refundList;

    //支付时间
    @TableField(exist = false)
    private Date payTime;

}
