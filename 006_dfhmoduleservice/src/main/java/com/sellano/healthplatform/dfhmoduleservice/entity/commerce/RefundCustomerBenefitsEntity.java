/*
 * Maps one refunded line under a refund form, linked by refundFormId. It ties that line to the
 * customer, the customer benefit and the original order benefit through their ids. It records how
 * many units and what amount were refunded, an integer reason code, and an integer goods-status
 * code. The audit columns are auto-filled, and is_del marks removed lines without deleting them.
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

/**
 * 退款客户权益
 */
@Data
@Accessors(chain = true)
@TableName("refund_customer_benefits")
public class RefundCustomerBenefitsEntity implements Serializable {

    /**
     * Fixed at 1 so serialized refund lines deserialize after compatible field changes; altering
     * it breaks earlier serialized forms.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 退款单id
     */
    private Long refundFormId;

    /**
     * 顾客id
     */
    private Long customerId;

    /**
     * 客户权益id
     */
    private Long customerBenefitsId;

    /**
     * 订单权益id
     */
    private Long orderBenefitsId;

    /**
     * 退款数量
     */
    private Integer refundNum;

    /**
     * 退款金额
     */
    private BigDecimal refundPrice;

    /**
     * 退款原因
     */
    private Integer refundReason;

    /**
     * 商品状态
     */
    private Integer goodsStatus;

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
