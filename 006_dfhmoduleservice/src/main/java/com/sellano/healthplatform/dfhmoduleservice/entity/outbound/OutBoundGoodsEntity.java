/*
 * Maps one goods line of an outbound document in out_bound_goods. It is tied to that document by
 * the document's viewId String in outBoundId, and carries the outbound type, the order, package
 * and goods ids and names, the spec, unit price, quantity and total amount.
 * @EqualsAndHashCode(callSuper = false) leaves fields declared in BaseEntity out of equals and
 * hashCode, so two lines with equal values here compare equal.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.outbound;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.sellano.healthplatform.dfhmoduleframework.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

/**
 * 出库商品
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
@TableName("out_bound_goods")
public class OutBoundGoodsEntity extends BaseEntity {

    /**
     * totalMoney is stored, not computed here: price 12.50 with outBoundNum 4 yields 50.00 only if
     * the writer sets it so, and BigDecimal keeps the cents exact.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 出库单viewId
     */
    @TableField("out_bound_id")
    private String outBoundId;

    /**
     * 出库类型
     */
    @TableField("type")
    private Integer type;

    /**
     * 订单id
     */
    @TableField("order_id")
    private String orderId;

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
     * 商品名称
     */
    @TableField("goods_name")
    private String goodsName;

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
     * 出库数量
     */
    @TableField("out_bound_num")
    private Integer outBoundNum;

    /**
     * 总金额
     */
    @TableField("total_money")
    private BigDecimal totalMoney;
}
