/*
 * Maps one refund stock-in document in refund_storage, for goods taken back into stock after a
 * refund. It holds the storage code, organization, total amount, the order by id and by number,
 * the refund form by id and by number, refund time, customer id and info, remarks and status. Its
 * goods lines are in refund_storage_goods and point back here through refundStorageId.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 退货入库
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("refund_storage")
public class RefundStorageEntity extends BaseEntity {

    /**
     * orderId is an Integer and cannot hold an id above 2147483647, while refundId and customerId
     * are Strings; related lookups have to use these types.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 入库单号
     */
    @TableField("storage_code")
    private String storageCode;

    /**
     * 机构id
     */
    @TableField("organization_id")
    private String organizationId;

    /**
     * 总金额
     */
    @TableField("money")
    private BigDecimal money;

    /**
     * 备注
     */
    @TableField("remarks")
    private String remarks;

    /**
     * 订单id
     */
    @TableField("order_id")
    private Integer orderId;

    /**
     * 订单号
     */
    @TableField("order_no")
    private String orderNo;

    /**
     * 退款单id
     */
    @TableField("refund_id")
    private String refundId;

    /**
     * 退款单号
     */
    @TableField("refund_form_no")
    private String refundFormNo;

    /**
     * 退款时间
     */
    @TableField("refund_time")
    private Date refundTime;

    /**
     * 顾客id
     */
    @TableField("customer_id")
    private String customerId;

    /**
     * 顾客信息
     */
    @TableField("customer_info")
    private String customerInfo;

    /**
     * 状态
     */
    @TableField("status")
    private Integer status;
}
