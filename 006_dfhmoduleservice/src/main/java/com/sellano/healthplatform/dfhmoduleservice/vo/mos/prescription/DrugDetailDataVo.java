/*
 * Carries one drug line of a prescription as a response object, with Swagger describing each field
 * and Lombok @Data generating getters, setters, equals, hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.mos.prescription;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class DrugDetailDataVo {

    @ApiModelProperty(value = "处方明细id")
    private String presDetailId;

    @ApiModelProperty(value = "药品名称")
    private String drugName;

    @ApiModelProperty(value = "药品规格")
    private String drugSpec;

    @ApiModelProperty(value = "生产企业")
    private String manufacturer;

    @ApiModelProperty(value = "用法用量")
    private String dosage;

    @ApiModelProperty(value = "计量单位")
    private String measureUnit;

    /**
     * BigDecimal keeps fractional doses and amounts exact, where double would round values such as
     * 0.1.
     */
    @ApiModelProperty(value = "单次剂量")
    private BigDecimal singleDose;

    /**
     * Frequency, reason and usage arrive as ids only, so their display text must be resolved
     * elsewhere.
     */
    @ApiModelProperty(value = "频次ID")
    private String frequencyId;

    @ApiModelProperty(value = "理由ID")
    private String reasonId;

    @ApiModelProperty(value = "用法ID")
    private String usageId;

    @ApiModelProperty(value = "数量")
    private BigDecimal amount;

    @ApiModelProperty(value = "数量单位")
    private String amountUnit;

    /**
     * Integer rather than int, so an unset period stays null instead of reading as 0.
     */
    @ApiModelProperty(value = "用药周期")
    private Integer duration;

    /**
     * Both prices are Strings, so any arithmetic on them needs parsing first.
     */
    @ApiModelProperty(value = "单价")
    private String unitPrice;

    @ApiModelProperty(value = "总价")
    private String totalPrice;

    @ApiModelProperty(value = "长期用药理由")
    private String reasonDesc;

    @ApiModelProperty(value = "医生备注")
    private String docRemark;

    @ApiModelProperty(value = "审核医师备注")
    private String verifyRemark;

}
