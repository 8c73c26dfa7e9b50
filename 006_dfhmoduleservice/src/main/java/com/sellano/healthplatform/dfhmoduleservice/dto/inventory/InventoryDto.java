/*
 * Carries inventory figures for one goods item within an organization as a serializable data
 * object, with Lombok generating its accessors, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.inventory;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * Chained accessors make each setter return this, so calls such as new
 * InventoryDto().setGoodsId(id).setInventoryNum(5) can be strung together.
 */
@Data
@Accessors(chain = true)
public class InventoryDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("商品ID")
    private String  goodsId;

    @ApiModelProperty("库存数量")
    private Integer inventoryNum;

    @ApiModelProperty("库存上限")
    private Integer inventoryMax;

    @ApiModelProperty("库存下限")
    private Integer inventoryMin;

    @ApiModelProperty("组织ID")
    private String  organizationId;

    @ApiModelProperty("后台类目 一级ID")
    private Integer type;
}
