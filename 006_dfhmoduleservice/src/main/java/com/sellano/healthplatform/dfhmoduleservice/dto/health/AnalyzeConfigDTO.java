package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * @description: 分析,计算相关的 配置DTO
 **/
@ApiModel("分析,计算相关的 配置DTO")
@Data
public class AnalyzeConfigDTO {

    // 主键
    @NotNull(message = "不能为空", groups = {EditGroup.class})
    @ApiModelProperty(value = "")
    private Long id;

    // 分类
    @NotBlank(message = "不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "")
    private String category;

    // 下限值
    @NotNull(message = "下限值不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "下限值")
    private BigDecimal minVal;

    // 上限值
    @NotNull(message = "上限值不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "上限值")
    private BigDecimal maxVal;

    // 单位
    @NotBlank(message = "单位不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "单位")
    private String unit;

    // 创建人名称
    @NotBlank(message = "创建人名称不能为空",groups = {AddGroup.class, EditGroup.class})
    @ApiModelProperty(value = "创建人名称")
    private String creatorName;
}
