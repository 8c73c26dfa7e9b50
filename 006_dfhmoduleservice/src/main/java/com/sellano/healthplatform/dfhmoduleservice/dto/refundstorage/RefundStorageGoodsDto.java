/*
 * Describes one goods line being returned into stock: package, goods and SKU, unit price, quantity
 * and two reason fields, the second marked for display. packageId is an Integer, unlike the string
 * IDs beside it.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.refundstorage;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 退货入库商品参数
 */
@Data
public class RefundStorageGoodsDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 套餐id
     */
    private Integer packageId;

    /**
     * 套餐名称
     */
    private String packageName;

    /**
     * 商品id
     */
    private String goodsId;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 规格
     */
    private String sku;

    /**
     * 单价
     */
    private BigDecimal price;

    /**
     * 退货数量
     */
    private Integer refundNum;

    /**
     * 退货原因
     */
    private String reason;

    /**
     * 退货原因（展示用）
     */
    private String refundReason;
}
