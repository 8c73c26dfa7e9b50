/*
 * Groups the outbound goods of one package within an order for write-off, nesting OutBoundGoodsVo
 * lines in goodsList.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.stock.outbound;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 核销出库套餐商品
 */
@Data
public class OutBoundWriteOffVoList implements Serializable {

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
     * 商品列表
     */
    private List<OutBoundGoodsVo> goodsList;
}
