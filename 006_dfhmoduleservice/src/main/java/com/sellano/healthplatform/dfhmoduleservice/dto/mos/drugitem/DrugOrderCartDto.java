/*
 * Pairs one drug record with an order number; Lombok generates the accessors, and Swagger
 * annotations mark both fields as required.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class DrugOrderCartDto {

    @ApiModelProperty(name = "drugRecordDto", value = "药品信息", required = true, dataType = "DrugRecordDto")
    private DrugRecordDto drugRecordDto; //药品信息
    @ApiModelProperty(name = "orderNumber", value = "订单号", required = true, dataType = "String")
    private String orderNumber; //订单号
}
