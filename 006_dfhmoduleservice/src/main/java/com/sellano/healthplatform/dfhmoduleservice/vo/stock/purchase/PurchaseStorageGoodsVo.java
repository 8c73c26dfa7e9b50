/*
 * Holds one goods line of a purchase storage record, linked to its parent by purchaseStorageId. It
 * carries batch, expiry, unit, cost price, quantity and total, and nothing here derives totalMoney
 * from price and purchaseNum.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.stock.purchase;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Because chain is set, Lombok's generated setters return this, so several fields can be set in
 * one expression.
 */
@Accessors(chain = true)
@Data
public class PurchaseStorageGoodsVo implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "业务的id")
    private String viewId;
    /**
     * 采购入库表ID
     */
    @ApiModelProperty(value = "采购入库表ID")
    private String purchaseStorageId;

    /**
     * 产品ID
     */
    @ApiModelProperty(value = "产品ID")
    private String goodsId;

    /**
     * 产品名称
     */
    @ApiModelProperty(value = "产品名称")
    private String goodsName;

    /**
     * 批次号
     */
    @ApiModelProperty(value = "批次号")
    private String batchNumber;

    /**
     * 有效期
     */
    @ApiModelProperty(value = "有效期")
    private String periodDate;

    /**
     * 成本价
     */
    @ApiModelProperty(value = "成本价")
    private BigDecimal price;

    /**
     * 采购数量
     */
    @ApiModelProperty(value = "采购数量")
    private Integer purchaseNum;

    /**
     * 总计
     */
    @ApiModelProperty(value = "总计")
    private BigDecimal totalMoney;

    /**
     * 单位
     */
    @ApiModelProperty(value = "单位")
    private String sku;
}
