/*
 * Carries search criteria for goods as a serializable bean, with accessors, equals, hashCode and
 * toString generated by Lombok @Data.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.commerce;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class GoodsSearchDto implements Serializable {


    @ApiModelProperty("商品名称")
    private String name;

    @ApiModelProperty("品牌idList")
    private String brandIdList;

    @ApiModelProperty("商品idList")
    private List<String> goodsId;

    private Integer isDel;
}
