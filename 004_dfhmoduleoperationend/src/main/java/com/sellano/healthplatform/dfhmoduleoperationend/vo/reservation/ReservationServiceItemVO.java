/*
 * Describes one bookable service or activity in a selection list. @Data adds getters, setters,
 * equals, hashCode and toString over every field.
 */
package com.sellano.healthplatform.dfhmoduleoperationend.vo.reservation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 营销-预约服务 实体类
 */
@Data
public class ReservationServiceItemVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "服务id或者活动id")
    private Long dataId;
    @ApiModelProperty(value = "服务 或者活动名称")
    private String dataNme;
    @ApiModelProperty(value = "类型：1 服务 2 活动")
    private Integer type;
    /**
     * The duration is held as text, so any arithmetic on it needs parsing first.
     */
    @ApiModelProperty(value = "服务时长(分钟)")
    private String length;
    @ApiModelProperty(value = "是否需要人员服务 1是 2否")
    private Integer needPersonService;
}
