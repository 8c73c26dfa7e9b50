/*
 * Query parameters for looking up staff on a work date within given organisations, for one service
 * or activity. Its dataId is an Integer, while ReservationDto keeps dataId as a String.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.reservation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * 查询员工入参
 */

@Getter
@Setter
@ToString
public class findStaffListDto {
    private static final long serialVersionUID = 1L;

    /**
     * 日期
     */
    @ApiModelProperty(value = "日期")
    private String workDate;

    /**
     * 组织id集合
     */
    @ApiModelProperty(value = "组织id集合")
    private List<Long> organizationIds;

    /**
     * 服务id或活动id
     */
    @ApiModelProperty(value = "服务id或活动id")
    private Integer dataId;
}
