/*
 * Maps one returned goods line in refund_storage_goods, tied to its refund stock-in document by
 * that document's viewId String in refundStorageId. It carries the package id and name, goods id,
 * spec, unit price, quantity returned, total amount and a reason for this line alone.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.refundstorage;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

/**
 * 退货入库商品
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("refund_storage_goods")
public class RefundStorageGoodsEntity extends BaseEntity {

    /**
     * totalMoney is stored as given: price 8.00 with refundNum 3 yields 24.00 only if the writer
     * sets it so.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 退货入库单viewId
     */
    @TableField("refund_storage_id")
    private String refundStorageId;

    /**
     * 套餐id
     */
    @TableField("package_id")
    private String packageId;

    /**
     * 套餐名称
     */
    @TableField("package_name")
    private String packageName;

    /**
     * 商品id
     */
    @TableField("goods_id")
    private String goodsId;

    /**
     * 规格
     */
    @TableField("sku")
    private String sku;

    /**
     * 单价
     */
    @TableField("price")
    private BigDecimal price;

    /**
     * 退货数量
     */
    @TableField("refund_num")
    private Integer refundNum;

    /**
     * 总金额
     */
    @TableField("total_money")
    private BigDecimal totalMoney;

    /**
     * 退货原因
     */
    @TableField("reason")
    private String reason;
}
