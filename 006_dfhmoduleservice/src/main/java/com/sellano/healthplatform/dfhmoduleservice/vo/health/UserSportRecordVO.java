/*
 * Carries one exercise check-in record: the sport and its type, the amount done in a given unit,
 * the duration in minutes, the heat burned, an image and when it was logged. Lombok @Data supplies
 * the accessors, equality and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/**
 * 运动打卡记录VO
 */
@Data
public class UserSportRecordVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "记录ID")
    private Long id;

    @ApiModelProperty(value = "用户（客户）ID")
    private Long userId;

    /**
     * Burned heat is text here, unlike the Long foodHeat on the diet record, so totals across both
     * records need a conversion first.
     */
    @ApiModelProperty(value = "消耗热量")
    private String heat;

    @ApiModelProperty(value = "运动ID")
    private Long sportId;

    @ApiModelProperty(value = "运动名称")
    private String sportName;

    @ApiModelProperty(value = "运动类型")
    private Integer sportType;

    /**
     * BigDecimal keeps the exact amount, but it is read together with unit: a value of 3 means
     * nothing without its unit.
     */
    @ApiModelProperty(value = "运动量")
    private BigDecimal val;

    @ApiModelProperty(value = "单位")
    private String unit;

    @ApiModelProperty(value = "运动时长（分钟）")
    private Integer minCount;

    @ApiModelProperty(value = "运动图片")
    private String img;

    @ApiModelProperty(value = "记录时间")
    private Date recordTime;
}
