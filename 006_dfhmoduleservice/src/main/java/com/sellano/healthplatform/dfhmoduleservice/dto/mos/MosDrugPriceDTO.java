/*
 * Holds a drug's price at one store and the period in which that price applies. It uses the same
 * group rules as the prescription DTO: id is required only under EditGroup, and every other field
 * is required under both AddGroup and EditGroup.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 药品价格表
 *
 */
@ApiModel(value = "药品价格DTO")
@Data
public class MosDrugPriceDTO {

    @NotNull(groups = EditGroup.class, message = "id不能为空")
    @ApiModelProperty(value = "id")
    private Long id;

    @NotBlank(groups = {AddGroup.class, EditGroup.class}, message = "药品ID不能为空")
    @ApiModelProperty(value = "药品ID")
    private String drugId;

    @NotBlank(groups = {AddGroup.class, EditGroup.class}, message = "药房ID不能为空")
    @ApiModelProperty(value = "药房ID")
    private String storeId;

    /**
     * Only null is rejected, so any BigDecimal, including zero, passes.
     */
    @NotNull(groups = {AddGroup.class, EditGroup.class}, message = "状态 1 启用 0 禁用不能为空")
    @ApiModelProperty(value = "状态 1 启用 0 禁用")
    private BigDecimal price;

    /**
     * The start and end times are each only null-checked, and nothing here requires the start to
     * come before the end.
     */
    @NotNull(groups = {AddGroup.class, EditGroup.class}, message = "价格生效开始时间不能为空")
    @ApiModelProperty(value = "价格生效开始时间")
    private Date enableStartTime;

    @NotNull(groups = {AddGroup.class, EditGroup.class}, message = "价格生效结束时间不能为空")
    @ApiModelProperty(value = "价格生效结束时间")
    private Date enableEndTime;

}
