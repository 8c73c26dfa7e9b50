/*
 * Paged query for a customer's analysis history in one category and time window; the paging fields
 * are named page and size rather than pageIndex and pageSize, and the times are unparsed strings.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 分析历史查询DTO，原样转发给健康数据服务
 */
@Data
public class AnalyseHistoryDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "分析类别")
    private String category;

    @ApiModelProperty(value = "开始时间")
    private String startTime;

    @ApiModelProperty(value = "结束时间")
    private String endTime;

    @ApiModelProperty(value = "页码")
    private Long page;

    @ApiModelProperty(value = "每页条数")
    private Long size;
}
