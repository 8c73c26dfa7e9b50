/*
 * Holds one prescription record for the service's API. Lombok @Data generates its accessors,
 * equals, hashCode and toString, and Swagger annotations describe each field. Bean Validation
 * groups split the rules: id is required only under EditGroup, while every other field is required
 * under both AddGroup and EditGroup. String fields use @NotBlank, which also rejects empty or
 * whitespace-only text, and the rest use @NotNull, which rejects only null.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 处方信息表
 *
 */
@ApiModel(value = "处方信息DTO")
@Data
public class MosDrugPrescriptionDTO {

    /**
     * Checked only under EditGroup, so a request validated with AddGroup still passes when id is
     * null.
     */
    @NotNull(groups = EditGroup.class, message = "id不能为空")
    @ApiModelProperty(value = "id")
    private Long id;

    @NotBlank(groups = {AddGroup.class, EditGroup.class}, message = "医嘱主表ID不能为空")
    @ApiModelProperty(value = "医嘱主表ID")
    private String mainId;

    @NotBlank(groups = {AddGroup.class,EditGroup.class}, message = "不能为空")
    @ApiModelProperty(value = "")
    private String ossUrl;

    @NotBlank(groups = {AddGroup.class, EditGroup.class}, message = "就诊记录ID不能为空")
    @ApiModelProperty(value = "就诊记录ID")
    private String admId;

    /**
     * price and storePrice are only null-checked, so a zero or negative amount passes validation.
     */
    @NotNull(groups = {AddGroup.class, EditGroup.class}, message = "处方药价不能为空")
    @ApiModelProperty(value = "处方药价")
    private BigDecimal price;

    @NotNull(groups = {AddGroup.class,EditGroup.class}, message = "不能为空")
    @ApiModelProperty(value = "")
    private BigDecimal storePrice;

    @NotBlank(groups = {AddGroup.class, EditGroup.class}, message = "处方笺htmlurl不能为空")
    @ApiModelProperty(value = "处方笺htmlurl")
    private String htmlUrl;

    @NotBlank(groups = {AddGroup.class, EditGroup.class}, message = "图片url不能为空")
    @ApiModelProperty(value = "图片url")
    private String pngUrl;

    /**
     * presType, ownFlag and feeType are only null-checked, so a code outside the listed values,
     * such as 5 for presType, still passes.
     */
    @NotNull(groups = {AddGroup.class, EditGroup.class}, message = "处方类型 1-西药 2-中成药 3-中药 4-西药和中成药不能为空")
    @ApiModelProperty(value = "处方类型 1-西药 2-中成药 3-中药 4-西药和中成药")
    private Integer presType;

    @NotBlank(groups = {AddGroup.class, EditGroup.class}, message = "开处方时间不能为空")
    @ApiModelProperty(value = "开处方时间")
    private String recipeDate;

    @NotBlank(groups = {AddGroup.class, EditGroup.class}, message = "his处方号不能为空")
    @ApiModelProperty(value = "his处方号")
    private String hisRecipeNo;

    @NotNull(groups = {AddGroup.class, EditGroup.class}, message = "药品种类数不能为空")
    @ApiModelProperty(value = "药品种类数")
    private Integer drugKindCount;

    @NotNull(groups = {AddGroup.class, EditGroup.class}, message = "自费标识 0-自费 3-医保不能为空")
    @ApiModelProperty(value = "自费标识 0-自费 3-医保")
    private Integer ownFlag;

    @NotNull(groups = {AddGroup.class, EditGroup.class}, message = "处方类型 0-普通 1-生育 2-门特 3-混合不能为空")
    @ApiModelProperty(value = "处方类型 0-普通 1-生育 2-门特 3-混合")
    private Integer feeType;

    @NotBlank(groups = {AddGroup.class, EditGroup.class}, message = "煎药方式不能为空")
    @ApiModelProperty(value = "煎药方式")
    private String creatFlag;
}
