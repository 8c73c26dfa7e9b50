/*
 * One goods line of a purchase stock-in record, with chained Lombok accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.purchase;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@Accessors(chain = true)
public class PurchaseStorageGoodsDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("采购入库表ID")
    private String purchaseStorageId;

    @ApiModelProperty("产品ID")
    private String goodsId;

    @ApiModelProperty("批次号")
    private String batchNumber;

    /**
     * The date is kept as free text, and no format is checked here.
     */
    @ApiModelProperty("有效期")
    private String periodDate;

    /**
     * BigDecimal keeps the cost price exact, with no binary rounding.
     */
    @ApiModelProperty("成本价")
    private BigDecimal price;

    /**
     * Null, zero or a negative count is not rejected here.
     */
    @ApiModelProperty("采购数量")
    private Integer purchaseNum;
}
