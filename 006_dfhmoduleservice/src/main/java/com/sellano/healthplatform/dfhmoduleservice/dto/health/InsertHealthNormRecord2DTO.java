/*
 * Holds one health-indicator record to be inserted, with the record time kept as plain text.
 * Lombok's @Data generates the accessors, equals, hashCode and toString, and the Swagger
 * annotations describe each field in the API schema.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel("")
public class InsertHealthNormRecord2DTO {
    
    @ApiModelProperty(value = "客户ID", example = "123456", dataType = "long")
    private Long customerId;

    @ApiModelProperty(value = "数据单位", example = "kg", dataType = "string")
    private String dataUnit;

    @ApiModelProperty(value = "ID", example = "7890", dataType = "long")
    private Long id;

    @ApiModelProperty(value = "指标来源", example = "1", dataType = "string")
    private String normSource;

    /**
     * Only codes 1 to 4 are described: client, doctor, sales and device. Nothing in this class
     * rejects other numbers or null.
     */
    @ApiModelProperty(value = "指标来源类型 1 客户端 2 医生端 3 销售端 4 设备", example = "1", dataType = "Integer")
    private Integer normSourceType;

    /**
     * Typed as String, so whatever text the caller sends is stored as is, with no date format
     * checked here.
     */
    @ApiModelProperty(value = "记录时间", example = "2023-04-01", dataType = "string")
    private String recordTime;

    @ApiModelProperty(value = "记录值", example = "150.3", dataType = "string")
    private String recordValue;

    @ApiModelProperty(value = "二级指标编码", example = "A01", dataType = "string")
    private String secondNormCode;

    @ApiModelProperty(value = "指标编码", example = "B001", dataType = "string")
    private String thirdNormCode;

    @ApiModelProperty(value = "指标名称", example = "体重记录", dataType = "string")
    private String thirdNormName;

    @ApiModelProperty(value = "手机号码", example = "手机号码", dataType = "string")
    private String telephone;
}
