/*
 * Shared body for creating or editing a goods item. goodsBrand and backstageType hold Long ids,
 * the category path travels as a separate string, and both prices are BigDecimal, so amounts keep
 * exact decimal places instead of binary floating-point rounding.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品新增/修改参数
 */
@Data
public class SaveOrUpdateGoodsDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    private Long id;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 品牌id
     */
    private Long goodsBrand;

    /**
     * 后台类目id
     */
    private Long backstageType;

    /**
     * 后台类目路径
     */
    private String backCatPath;

    /**
     * 售价
     */
    private BigDecimal price;

    /**
     * 成本价
     */
    private BigDecimal costPrice;

    /**
     * 规格
     */
    private String sku;
}
