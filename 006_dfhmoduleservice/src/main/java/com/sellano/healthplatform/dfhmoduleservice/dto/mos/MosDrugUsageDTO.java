/*
 * Holds one drug usage, its code and description, for API requests and responses, with Lombok
 * generating accessors. id is required only under EditGroup, while every String field, remark
 * included, must be non-blank under both AddGroup and EditGroup.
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
@ApiModel(value = "药品用法DTO")
public class MosDrugUsageDTO {

    @NotNull(message = "id不能为空", groups = {EditGroup.class})
    @ApiModelProperty(value = "id")
    private Long id;

    @NotBlank(message = "不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "")
    private String xId;

    @NotBlank(message = "用法描述不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "用法描述")
    private String usageDesc;

    @NotBlank(message = "用法编码不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "用法编码")
    private String usageCode;

    /**
     * remark is not optional: it fails validation when null, empty or only spaces.
     */
    @NotBlank(message = "不能为空", groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "")
    private String remark;

}
