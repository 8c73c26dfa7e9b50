/*
 * Holds one product's data as a plain serializable bean: id, name, brand, type code, category path
 * and name, sale and cost prices, and SKU. Lombok @Data generates the accessors, equals and
 * hashCode.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.commerce;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class GoodsScanVO implements Serializable {

    /**
     * This value is fixed at 1L, and changing it stops instances serialized earlier from
     * deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 商品ID，
     */
    private Long id;

    /**
     * 商品名称，
     */
    private String goodsName;

    /**
     * 品牌ID
     */
    private Integer goodsBrand;

    /**
     * 品牌名称
     */
    private String goodsBrandName;

    /**
     * 类型(水吧)，1为中西药，2饮片，3颗粒剂，4是小中药，5器械， 6离子治疗仪，7医疗服务，
     */
    private Integer backstageType;

    /**
     * 类别Id
     */
    private String backCatPath;

    /**
     * 类别名称
     */
    private String backCatPathName;

    /**
     * 商品销售价格，
     */
    private BigDecimal price;

    /**
     * 成本价
     */
    private BigDecimal costPrice;

    /**
     * sku 商品主表标识
     */
    private String sku;

}
