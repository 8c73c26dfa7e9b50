/*
 * Maps one row of the out_bound_write_off table through MyBatis-Plus, linking an outbound number
 * to a package, an order number, a customer, an amount and a write-off number. It reuses the
 * outbound number, organization, reason, money and status column names of out_bound_not_write_off.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.outbound;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

@TableName("out_bound_write_off")
@Data
@Accessors(chain = true)
public class OutBoundWriteOffEntity extends BaseEntity {

    /**
     * Keep this value unchanged so serialized instances stay readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 出库单号
     */
    @TableField("out_bound_number")
    private String outBoundNumber;

    /**
     * 单位id
     */
    @TableField("organization_id")
    private String organizationId;

    /**
     * 体检套餐id
     */
    @TableField("package_id")
    private String packageId;

    /**
     * 体检套餐名
     */
    @TableField("package_name")
    private String packageName;

    /**
     * 体检单号
     */
    @TableField("order_number")
    private String orderNumber;

    /**
     * 客户id
     */
    @TableField("customer_id")
    private Long customerId;

    /**
     * 客户信息
     */
    @TableField("customer_info")
    private String customerInfo;

    /**
     * 出库类型
     */
    @TableField("reason")
    private Integer reason;

    /**
     * 待核销款项
     */
    @TableField("money")
    private BigDecimal money;

    /**
     * 核销单号
     */
    @TableField("write_off_num")
    private String writeOffNum;

    /**
     * 状态
     */
    @TableField("status")
    private Integer status;

}
