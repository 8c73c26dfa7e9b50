/*
 * Carries a drug item search request: optional keyword, type, status and dosage-form filters, plus
 * a required page number and page size.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.drugitem;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class QueryDrugItemDto {

    @ApiModelProperty("搜索关键字")
    private String search;

    @ApiModelProperty("药品类型")
    private Long type;

    @ApiModelProperty("药品状态")
    private Long status;

    @ApiModelProperty("药品剂型")
    private String dosageForm;

    @ApiModelProperty(value = "页码", name = "pageIndex", example = "1")
    @NotNull(message = "页码不能为空")
    private Long pageIndex;

    @ApiModelProperty(value = "每页数量", name = "pageSize", example = "20")
    @NotNull(message = "每页数量不能为空")
    private Long pageSize;

    /**
     * Defaults to 2, the operations side, when the request leaves it out; 1 marks the doctor web
     * client.
     */
    @ApiModelProperty(value = "查询来源 1医生web 2运营端")
    private Integer querySource = 2;


}
