/*
 * Describes one goods line of a stock outbound. The class sets price, outBoundNum and totalMoney
 * independently and does not derive totalMoney from the other two.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.stock.outbound;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 出库商品
 */
@Data
public class OutBoundGoodsVo implements Serializable {

    private static final long serialVersionUID = 1L;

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

    /**
     * 总金额
     */
    private BigDecimal totalMoney;
}
