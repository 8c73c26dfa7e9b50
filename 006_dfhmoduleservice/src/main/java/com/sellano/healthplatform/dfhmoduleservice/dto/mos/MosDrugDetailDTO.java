/*
 * Carries one drug line of a prescription, with Swagger annotations that describe each field for
 * the API docs and Bean Validation constraints that run only when validation is invoked with
 * AddGroup or EditGroup. Every field except id is required in both groups. id is required only for
 * edits, so a new record can arrive without one but an edit cannot.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, id included,
 * so two instances holding the same values compare equal.
 */
@Data
@ApiModel("处方药品详情DTO")
public class MosDrugDetailDTO {

    /**
     * This constraint lists only EditGroup, so validating with AddGroup lets a null id through.
     * Validating with the Default group alone checks none of the constraints in this class,
     * because each one names explicit groups.
     */
    @ApiModelProperty(value = "id")
    @NotNull(message = "id不能为空",groups = {EditGroup.class})
    private Long id;

    /**
     * NotBlank rejects null, empty and whitespace-only strings, so a mainId of "  " fails in
     * either group just as a missing one does.
     */
    @ApiModelProperty(value = "医嘱主表ID")
    @NotBlank(message = "医嘱主表ID不能为空",groups = {AddGroup.class, EditGroup.class})
    private String mainId;

    @ApiModelProperty(value = "处方id")
    @NotBlank(message = "处方id不能为空",groups = {AddGroup.class, EditGroup.class})
    private String presId;

    @ApiModelProperty(value = "药品ID")
    @NotBlank(message = "药品ID不能为空",groups = {AddGroup.class, EditGroup.class})
    private String drugId;

    @ApiModelProperty(value = "药品名称")
    @NotBlank(message = "药品名称不能为空",groups = {AddGroup.class, EditGroup.class})
    private String drugName;

    @ApiModelProperty(value = "频次ID")
    @NotBlank(message = "频次ID不能为空",groups = {AddGroup.class, EditGroup.class})
    private String frequencyId;

    @ApiModelProperty(value = "频次描述")
    @NotBlank(message = "频次描述不能为空",groups = {AddGroup.class, EditGroup.class})
    private String frequencyDesc;

    /**
     * NotNull rejects only null, so a rate of zero or a negative BigDecimal still passes; no range
     * or scale is enforced here.
     */
    @ApiModelProperty(value = "频次换算率")
    @NotNull(message = "频次换算率不能为空",groups = {AddGroup.class, EditGroup.class})
    private BigDecimal frequencyRate;

    @ApiModelProperty(value = "用法ID")
    @NotBlank(message = "用法ID不能为空",groups = {AddGroup.class, EditGroup.class})
    private String usageId;

    @ApiModelProperty(value = "用法描述")
    @NotBlank(message = "用法描述不能为空",groups = {AddGroup.class, EditGroup.class})
    private String usageDesc;

    @ApiModelProperty(value = "药品规格")
    @NotBlank(message = "药品规格不能为空",groups = {AddGroup.class, EditGroup.class})
    private String drugSpec;

    /**
     * organCode and storeId follow the same rule as the other string fields: non-blank text is
     * required in both groups.
     */
    @ApiModelProperty(value = "")
    @NotBlank(message = "不能为空",groups = {AddGroup.class, EditGroup.class})
    private String organCode;

    @ApiModelProperty(value = "")
    @NotBlank(message = "不能为空",groups = {AddGroup.class, EditGroup.class})
    private String storeId;

    @ApiModelProperty(value = "单次剂量")
    @NotNull(message = "单次剂量不能为空",groups = {AddGroup.class, EditGroup.class})
    private BigDecimal singleDose;

    /**
     * duration is an Integer, so null fails NotNull, but 0 or a negative number of days passes
     * validation.
     */
    @ApiModelProperty(value = "疗程（天）")
    @NotNull(message = "疗程（天）不能为空",groups = {AddGroup.class, EditGroup.class})
    private Integer duration;

    @ApiModelProperty(value = "取药量")
    @NotNull(message = "取药量不能为空",groups = {AddGroup.class, EditGroup.class})
    private BigDecimal amount;

    @ApiModelProperty(value = "取药量单位")
    @NotBlank(message = "取药量单位不能为空",groups = {AddGroup.class, EditGroup.class})
    private String amountUnit;

    @ApiModelProperty(value = "整包装单位")
    @NotBlank(message = "整包装单位不能为空",groups = {AddGroup.class, EditGroup.class})
    private String wholePackingUnit;

    @ApiModelProperty(value = "最小计费包装单位")
    @NotBlank(message = "最小计费包装单位不能为空",groups = {AddGroup.class, EditGroup.class})
    private String minBillPackingUnit;

    @ApiModelProperty(value = "最小计费包装单位数量")
    @NotNull(message = "最小计费包装单位数量不能为空",groups = {AddGroup.class, EditGroup.class})
    private BigDecimal minBillPackingNum;

    @ApiModelProperty(value = "剂量单位")
    @NotBlank(message = "剂量单位不能为空",groups = {AddGroup.class, EditGroup.class})
    private String measureUnit;

    @ApiModelProperty(value = "剂量单位数量")
    @NotNull(message = "剂量单位数量不能为空",groups = {AddGroup.class, EditGroup.class})
    private BigDecimal measureNum;

    /**
     * Both remark fields are NotBlank, so a request with no doctor or pharmacist remark, or with
     * only spaces, fails validation in either group.
     */
    @ApiModelProperty(value = "医生备注")
    @NotBlank(message = "医生备注不能为空",groups = {AddGroup.class, EditGroup.class})
    private String docRemark;

    @ApiModelProperty(value = "审单药师备注")
    @NotBlank(message = "审单药师备注不能为空",groups = {AddGroup.class, EditGroup.class})
    private String verifyRemark;

    @ApiModelProperty(value = "生产企业")
    @NotBlank(message = "生产企业不能为空",groups = {AddGroup.class, EditGroup.class})
    private String manufacturer;

    @ApiModelProperty(value = "单价")
    @NotNull(message = "单价不能为空",groups = {AddGroup.class, EditGroup.class})
    private BigDecimal unitPrice;

    /**
     * totalPrice is taken as supplied; nothing in this class checks it against unitPrice or
     * amount.
     */
    @ApiModelProperty(value = "总价")
    @NotNull(message = "总价不能为空",groups = {AddGroup.class, EditGroup.class})
    private BigDecimal totalPrice;

    @ApiModelProperty(value = "药品通用编码")
    @NotBlank(message = "药品通用编码不能为空",groups = {AddGroup.class, EditGroup.class})
    private String drugCommonCode;


}
