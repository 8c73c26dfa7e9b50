/*
 * Describes one goods line leaving stock: the order and package it belongs to, the goods and SKU,
 * unit price, quantity and reason. IDs are strings, the quantity is an Integer count and the price
 * is a BigDecimal.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.outbound;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 出库商品参数
 */
@Data
public class OutBoundGoodsDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 订单id
     */
    private String orderId;

    /**
     * 套餐id
     */
    private String packageId;

    /**
     * 套餐名称
     */
    private String packageName;

    /**
     * 出库原因
     */
    private String reason;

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
     * 出库数量
     */
    private Integer outBoundNum;
}
