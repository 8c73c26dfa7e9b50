/*
 * Maps one goods line of a purchase stock-in to the purchase_storage_goods table: the goods, the
 * organization, batch and expiry period, unit price, quantity, total amount and status. Columns
 * are named explicitly on each field. @Data with chained accessors makes each setter return this,
 * and equals and hashCode compare only the fields declared here, ignoring anything inherited from
 * BaseEntity. The total amount is stored as its own column and is not computed here from price and
 * quantity.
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
 * <p>功能描述：PurchaseStorageGoodsEntity对象</p>
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("purchase_storage_goods")
public class PurchaseStorageGoodsEntity extends BaseEntity {

    /**
     * Keeps serialized objects compatible until the field layout changes incompatibly.
     */
    private static final long serialVersionUID=1L;

    /**采购入库id*/
    @TableField(value = "purchase_storage_id")
    private String purchaseStorageId;
    
    /**商品id*/
    @TableField(value = "goods_id")
    private String goodsId;
    
    /**机构id*/
    @TableField(value = "organization_id")
    private String organizationId;
    
    /**批次号*/
    @TableField(value = "batch_number")
    private String batchNumber;

    /**使用期限*/
    @TableField(value = "period_date")
    private String periodDate;

    /** 进货单价(元) */
    @TableField(value = "price")
    private BigDecimal price;

    /** 采购数量*/
    @TableField(value = "purchase_num")
    private Integer purchaseNum;

    /** 总金额*/
    @TableField(value = "total_money")
    private BigDecimal totalMoney;

    /** 状态*/
    @TableField(value = "status")
    private Integer status;
}
