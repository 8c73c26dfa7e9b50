/*
 * Search criteria for the event list, with paging. shopId is a String here rather than a numeric
 * id, and the other filters are boxed, so any left unset stay null.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.event;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 活动列表查询条件
 */
@Data
public class EventSearchListDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "店铺ID")
    private String shopId;

    @ApiModelProperty(value = "活动名称")
    private String name;

    @ApiModelProperty(value = "活动状态")
    private Integer status;

    @ApiModelProperty(value = "活动类型")
    private Integer eventType;

    @ApiModelProperty(value = "页码")
    private Integer pageIndex;

    @ApiModelProperty(value = "每页条数")
    private Integer pageSize;
}
