/*
 * Points at a cart by order number plus drug type and, with drugCode, at one drug inside it. No
 * default is applied in this class, so a null type stays null until a caller substitutes one.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 查询/删除购物车药品：购物车按 订单号_药品类型 存放
 */
@Data
public class FindDrugItemDto {

    @ApiModelProperty(name = "orderNumber", value = "订单号", required = true, dataType = "String")
    private String orderNumber;

    @ApiModelProperty(name = "type", value = "药品类型，为空时按1", dataType = "Integer")
    private Integer type;

    @ApiModelProperty(name = "drugCode", value = "药品编码（删除时使用）", dataType = "String")
    private String drugCode;
}
