/*
 * Carries one row of a doctor's order list, where order status and prescription type each come as
 * a number paired with a text description.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.prescription;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
public class DoctorListResultDTO {

    @ApiModelProperty("医嘱ID")
    private Long id;

    @ApiModelProperty("患者姓名")
    private String patientName;

    @ApiModelProperty("患者年龄")
    private String patientAge;

    @ApiModelProperty("患者性别")
    private String patientGender;

    @ApiModelProperty("审核药师")
    private String verifier;

    /**
     * Holds the issue time as text, unlike failureTime, which is a Date.
     */
    @ApiModelProperty("医嘱开单时间")
    private String xCreateTime;

    @ApiModelProperty("医嘱失效时间")
    private Date failureTime;

    @ApiModelProperty("诊断")
    private String diagnostic;

    @ApiModelProperty("药品描述")
    private String drugDesc;

    @ApiModelProperty("医嘱状态值")
    private Integer itemStatus;

    @ApiModelProperty("医嘱状态描述")
    private String mainStatus;

    @ApiModelProperty("药品名称")
    private String drugName;

    @ApiModelProperty("药品种类数量")
    private Integer drugSpeciesNum;

    @ApiModelProperty("开单机构编码")
    private String presOrgan;

    /**
     * Codes 1, 2 and 3 mean Western medicine, Chinese patent medicine and Chinese herbal medicine,
     * and presTypeMsg carries the matching text.
     */
    @ApiModelProperty("处方类型【1-西药 2-中成药 3-中药】")
    private Integer presType;

    @ApiModelProperty("处方类型描述】")
    private String presTypeMsg;
}
