/*
 * Holds one recorded health indicator reading for a customer: its value and unit, when and from
 * what source it was recorded, and the second-level code, third-level code and name that identify
 * the indicator.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString over all ten fields; no field carries
 * validation constraints, and recordValue is a String, so readings are not checked as numbers
 * here.
 */
@Data
public class DfhHealthNormCodeDTO {
    /**
     * 客户id
     */
    @ApiModelProperty("客户id")
    private Long customerId;
    /**
     * 数据单位
     */
    @ApiModelProperty("数据单位")
    private String dataUnit;
    /**
     * id
     */
    @ApiModelProperty("id")
    private Long id;
    /**
     * 指标来源
     */
    @ApiModelProperty("指标来源")
    private String normSource;
    /**
     * 记录时间
     */
    @ApiModelProperty("记录时间")
    private Date recordTime;
    /**
     * 记录值
     */
    @ApiModelProperty("记录值")
    private String recordValue;
    /**
     * 描述
     */
    @ApiModelProperty("描述")
    private String remarks;
    /**
     * 二级指标编码
     */
    @ApiModelProperty("二级指标编码")
    private String secondNormCode;
    /**
     * 指标编码
     */
    @ApiModelProperty("指标编码")
    private String thirdNormCode;
    /**
     * 指标名称
     */
    @ApiModelProperty("指标名称")
    private String thirdNormName;
}
