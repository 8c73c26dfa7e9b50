/*
 * Maps one purchase stock-in document in purchase_storage: its storage code, the supplier
 * referenced by viewId String, the organization, a numeric reason, the total amount, remarks and
 * status. The goods lines are not part of this entity.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.purchase;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

/**
 * 采购入库
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("purchase_storage")
public class PurchaseStorageEntity extends BaseEntity {

    /**
     * money is a BigDecimal, so amounts stay exact; compare values with compareTo, because equals
     * also checks scale, which makes 10.0 and 10.00 unequal.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 入库单号
     */
    @TableField("storage_code")
    private String storageCode;

    /**
     * 供应商viewId
     */
    @TableField("supplier_id")
    private String supplierId;

    /**
     * 机构id
     */
    @TableField("organization_id")
    private String organizationId;

    /**
     * 入库原因
     */
    @TableField("reason")
    private Integer reason;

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
     * 状态
     */
    @TableField("status")
    private Integer status;
}
