/*
 * Holds one drug unit for API requests and responses, with Lombok @Data supplying accessors,
 * equality and toString. Validation groups decide what is required: id only under EditGroup, and
 * every other field under both AddGroup and EditGroup.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
@ApiModel(value = "药品单位DTO")
public class MosDrugUnitDTO {

    @NotNull(message = "id不能为空", groups = {EditGroup.class})
    @ApiModelProperty(value = "id")
    private Long id;

    @NotBlank(message = "不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "")
    private String xId;

    @NotBlank(message = "单位编码不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "单位编码")
    private String unitCode;

    @NotBlank(message = "单位名称不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "单位名称")
    private String unitName;

    @NotNull(message = "单位类型（库存/整包装/最小计费/剂量）不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "单位类型（库存/整包装/最小计费/剂量）")
    private Integer unitType;

}
