/*
 * Carries a shift for salespeople who do not take bookings: its name, HH:mm start and end, status,
 * and the name of whoever last changed it. Its status uses 0 for enabled, the reverse of the
 * 1-for-enabled flags in the staff and role DTOs.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.workplan;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

/**
 * 非预约（销售人员）班次
 */
@Data
public class SalesmanClassesSettingDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "班次名称")
    private String classesName;

    @ApiModelProperty(value = "开始时间 HH:mm")
    private String startTime;

    @ApiModelProperty(value = "结束时间 HH:mm")
    private String endTime;

    @ApiModelProperty(value = "是否启用 0启用 1不启用")
    private Integer status;

    @ApiModelProperty(value = "修改人")
    private String updateName;
}
