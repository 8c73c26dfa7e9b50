/*
 * Filters a paged shift list by organization, name, type and status. pageIndex and pageSize start
 * as 1 and 10, so a request body that leaves them out keeps those values, while an explicit null
 * overwrites them.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.workplan;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 班次列表查询条件（预约班次与非预约班次共用）
 */
@Data
public class ClassesSettingPageDto {

    @ApiModelProperty(value = "门店机构id")
    private Long organId;

    @ApiModelProperty(value = "班次名称")
    private String name;

    @ApiModelProperty(value = "班次类型 1人员班次 2服务班次 3互联网医院班次")
    private Integer classesType;

    @ApiModelProperty(value = "是否启用 0启用 1不启用")
    private Integer status;

    @ApiModelProperty(value = "页码")
    private Integer pageIndex = 1;

    @ApiModelProperty(value = "每页记录数")
    private Integer pageSize = 10;
}
