/*
 * Pairs a list of drug IDs with a single status, so one request can give many drugs the same
 * status.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 批量修改药品状态
 */
@Data
public class UpdateDrugStatusDto {

    @ApiModelProperty("药品ID列表")
    private List<Long> ids;

    @ApiModelProperty("药品状态")
    private Integer status;
}
