/*
 * Carries one drug line of a shopping cart list response: its names, the amount taken, the
 * whole-package unit, the line's total price and a combined price-and-unit text, with Lombok @Data
 * supplying accessors, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
* @description  购物车列表返回
**/
@Data
public class DrugShoppingCartDto {
    @ApiModelProperty(name = "commonName",value ="药品通用名",required = true,dataType = "String")
    private String commonName;
    @ApiModelProperty(name = "id",value ="药品ID",required = true,dataType = "String")
    private Long id;
    @ApiModelProperty(name = "productName",value ="药品名称",required = true,dataType = "String")
    private String productName;
    @ApiModelProperty(name = "drugDosage",value ="取药量",required = true,dataType = "Integer")
    private BigDecimal drugDosage;
    @ApiModelProperty(name = "wholePackingUnit",value ="整包单位",required = true,dataType = "String")
    private String wholePackingUnit;
    /**
     * Holds the total for this drug line, not a unit price, and uses BigDecimal so money amounts
     * stay exact.
     */
    @ApiModelProperty(name = "itemPrice",value ="单个药品总价格",required = true,dataType = "BigDecimal")
    private BigDecimal itemPrice;
    @ApiModelProperty(name = "numberUtil",value ="价格+单位",required = true,dataType = "String")
    private String numberUtil;
}
