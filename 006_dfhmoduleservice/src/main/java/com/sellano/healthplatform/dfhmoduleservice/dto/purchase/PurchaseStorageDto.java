/*
 * Holds a purchase stock-in record: header fields for supplier, organization, reason and status,
 * plus a list of goods lines. Lombok generates accessors, equals, hashCode and toString, and its
 * chained setters return this.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.purchase;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotBlank;

@Data
@Accessors(chain = true)
public class PurchaseStorageDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("入库单号")
    private String viewId;

    @ApiModelProperty("供应商ID")
    @NotBlank(message = "供应商不能为空")
    private String supplierId;

    @ApiModelProperty("组织ID")
    private String organizationId;

    @ApiModelProperty("入库原因 1 采购")
    private Integer reason;

    @ApiModelProperty("备注")
    private String remarks;

    /**
     * Per its label, 1 means draft and 2 means stored; null passes, since no constraint applies.
     */
    @ApiModelProperty("状态 1.草稿 2.已入库")
    private Integer status;

    /**
     * No constraint applies, so the list may be null or empty.
     */
    private List<PurchaseStorageGoodsDto> goodsList;
}
