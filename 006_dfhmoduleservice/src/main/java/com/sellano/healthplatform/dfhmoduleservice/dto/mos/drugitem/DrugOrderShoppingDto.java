/*
 * Lombok @Data holder for a list of cart entries plus a total price.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class DrugOrderShoppingDto {
    /**
     * The total is held separately; nothing here derives it from this list.
     */
    private List<DrugShoppingCartDto> drugShoppingCartDtoList;
    @ApiModelProperty(name = "totalPrice",value = "药品项总价格", required = true,dataType = "BigDecimal")
    private BigDecimal totalPrice; // 药品总价格
}
