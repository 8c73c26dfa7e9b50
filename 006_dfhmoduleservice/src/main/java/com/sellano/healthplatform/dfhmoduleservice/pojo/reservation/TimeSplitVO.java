/*
 * Describes one time slot that a reservation occupies, with Lombok accessors. Start and end are
 * kept as HH:mm strings rather than time types, so any ordering or arithmetic on them needs
 * parsing first.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.reservation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

/**
 * 预约占用的时间段，字段名与 ClassesTimeSplitConfigEntity 一致，由联表查询按名填充
 */
@Data
public class TimeSplitVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "时间段配置id")
    private Long id;

    @ApiModelProperty(value = "班次设置id")
    private Long classesSettingId;

    @ApiModelProperty(value = "开始时间 HH:mm")
    private String startTime;

    @ApiModelProperty(value = "结束时间 HH:mm")
    private String endTime;
}
