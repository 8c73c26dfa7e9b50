/*
 * Groups the goods of one package under that package's ID and name; Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.stock.refundstorage;

import com.sellano.healthplatform.dfhmoduleservice.dto.refundstorage.RefundStorageGoodsDto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class RefundStorageGoodsListDto implements Serializable {

    @ApiModelProperty("套餐表ID")
    private String packageId;

    @ApiModelProperty("套餐名称")
    private String packageName;

    /**
     * Holds the goods of this one package only; it stays null until set.
     */
    @ApiModelProperty("商品信息")
    private List<RefundStorageGoodsDto> goodsList;
}
