/*
 * Filters which days have to-do records, using a yyyy-MM-dd HH:mm:ss time window held as strings,
 * a receiver, a staff member, a type and source types. receiveId is a String while staffId is a
 * Long, so the two are typed differently.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.todorecord;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * 有待办的日期查询条件
 */
@Data
public class SelectToDoDateDayDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "开始时间（yyyy-MM-dd HH:mm:ss）")
    private String startTime;

    @ApiModelProperty(value = "结束时间（yyyy-MM-dd HH:mm:ss）")
    private String endTime;

    @ApiModelProperty(value = "接收人ID")
    private String receiveId;

    @ApiModelProperty(value = "员工ID")
    private Long staffId;

    @ApiModelProperty(value = "待办类型")
    private Integer type;

    @ApiModelProperty(value = "来源类型")
    private List<Integer> sourceTypeList;
}
