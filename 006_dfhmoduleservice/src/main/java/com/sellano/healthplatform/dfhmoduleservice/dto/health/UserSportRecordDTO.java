/*
 * Holds one customer's exercise record: the sport done, its type, amount, heat and the day it was
 * recorded. Lombok supplies accessors, and Swagger annotations document the fields for the API.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Description: 运动记录DTO<br>
 */
@Data
@ApiModel("运动记录DTO")
public class UserSportRecordDTO {
    private Long id;
    @ApiModelProperty("客户ID")
    private Long customerId;
    /**
     * Heat is kept as a String, not a number, so callers must parse it before doing arithmetic.
     */
    @ApiModelProperty("热量")
    private String heat;
    @ApiModelProperty("运动ID")
    private Long sportId;
    @ApiModelProperty("运动名称")
    private String sportName;
    @ApiModelProperty("运动类型")
    private Integer sportType;
    /**
     * BigDecimal keeps fractional amounts exact, unlike a double.
     */
    @ApiModelProperty("运动量")
    private BigDecimal val;
    @ApiModelProperty("最小计量-通过查询接口返回的热量值")
    private String unit;
    @ApiModelProperty("单位")
    private Integer minCount;
    /**
     * Jackson writes and reads this as a date-only string in GMT+8, so the time of day is dropped;
     * an instant at 23:30 UTC comes out as the next calendar day.
     */
    @ApiModelProperty("记录时间")
    @JsonFormat(locale = "zh", timezone = "GMT+8", pattern = "yyyy-MM-dd")
    private Date recordTime;
    @ApiModelProperty("运动图片")
    private String img;
}
