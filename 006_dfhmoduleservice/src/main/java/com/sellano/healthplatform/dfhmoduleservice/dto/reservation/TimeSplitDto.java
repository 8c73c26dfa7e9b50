/*
 * Identifies one bookable time slot by its configuration id and its start and end times as HH:mm
 * strings. This class does not check that the start comes before the end.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.reservation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

/**
 * 预约选择的一个时间段（班次切分出的时间段配置）
 */
@Data
public class TimeSplitDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "时间段配置id")
    private Long id;

    @ApiModelProperty(value = "开始时间 HH:mm")
    private String startTime;

    @ApiModelProperty(value = "结束时间 HH:mm")
    private String endTime;
}
