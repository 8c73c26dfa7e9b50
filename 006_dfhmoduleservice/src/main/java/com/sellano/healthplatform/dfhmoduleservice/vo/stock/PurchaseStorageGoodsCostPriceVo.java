/*
 * Pairs a goods id with its cost price for a purchase storage order.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.stock;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 采购入库单商品成本价
 */
@Data
public class PurchaseStorageGoodsCostPriceVo implements Serializable {
    private Long goodsId;
    private BigDecimal costPrice;
}
