/*
 * Filters a paged roster by person or service name, roster type and a set of organizations, over a
 * yyyy-MM-dd date range held as strings. pageIndex and pageSize default to 1 and 10 when a request
 * body leaves them out, but an explicit null replaces those defaults.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.workplan;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

/**
 * 排班列表查询条件：按人员（或服务）分页，列出日期区间内的排班
 */
@Data
public class WorkPlanPageDto {

    @ApiModelProperty(value = "人员姓名")
    private String name;

    @ApiModelProperty(value = "服务名称")
    private String serviceName;

    @ApiModelProperty(value = "排班类型 1人员 2服务 3互联网医院")
    private Integer serviceType;

    @ApiModelProperty(value = "门店机构id集合")
    private List<Long> organIds;

    @ApiModelProperty(value = "开始日期 yyyy-MM-dd")
    private String startDate;

    @ApiModelProperty(value = "结束日期 yyyy-MM-dd")
    private String endDate;

    @ApiModelProperty(value = "页码")
    private Integer pageIndex = 1;

    @ApiModelProperty(value = "每页记录数")
    private Integer pageSize = 10;
}
