/*
 * Carries one purchasable goods item with its cost price. Unlike OutBoundGoodsVo, its id is a Long
 * rather than a String.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.stock.purchase;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 采购商品
 */
@Data
public class ProcureGoodsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 商品id
     */
    private Long id;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 规格
     */
    private String sku;

    /**
     * 成本价
     */
    private BigDecimal costPrice;
}
