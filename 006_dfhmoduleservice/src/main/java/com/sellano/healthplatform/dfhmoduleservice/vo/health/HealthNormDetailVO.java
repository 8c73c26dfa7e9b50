/*
 * Describes one recorded value of a third-level norm for API output: the value and time, its unit,
 * source, normal range text and a status code. Swagger annotations document each field with an
 * example value.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 项目健康标签详情表-数据返回实体列表
 */
@Data
@ApiModel("")
public class HealthNormDetailVO {

    @ApiModelProperty(value = "单位", example = "mg/dL")
    private String dataUnit;

    @ApiModelProperty(value = "来源", example = "医院A")
    private String normSource;

    @ApiModelProperty(value = "正常范围描述", example = "80-120 mg/dL")
    private String normalRangeDesc;

    /**
     * Kept as a String, so no date parsing or formatting happens in this class.
     */
    @ApiModelProperty(value = "记录时间", example = "2023-04-01T10:30:00")
    private String recordTime;

    @ApiModelProperty(value = "记录值", example = "105")
    private String recordValue;

    @ApiModelProperty(value = "二级编码code", example = "A01")
    private String secondNormCode;

    /**
     * Primitive int, so an unset status reads as 0, which is outside the documented codes 1 to 3.
     */
    @ApiModelProperty(value = "状态 1=偏低 2=正常 3=偏高", example = "2")
    private int status;

    @ApiModelProperty(value = "三级编码code", example = "A01B")
    private String thirdNormCode;

    @ApiModelProperty(value = "三级编码名称", example = "血常规检查")
    private String thirdNormName;

}
