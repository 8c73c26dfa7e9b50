/*
 * Query for a customer's journey records, filtered by any of several record types and by a time
 * window given as formatted strings; the paging values are Long here, unlike the Integer paging in
 * the commerce queries.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.customerjourneyrecord;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * 客户旅程记录查询DTO
 */
@Data
public class FindCustomerJourneyRecordListDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "记录类型")
    private List<Integer> typeList;

    @ApiModelProperty(value = "开始时间（yyyy-MM-dd HH:mm:ss）")
    private String startTime;

    @ApiModelProperty(value = "结束时间（yyyy-MM-dd HH:mm:ss）")
    private String endTime;

    @ApiModelProperty(value = "页码")
    private Long pageIndex;

    @ApiModelProperty(value = "每页条数")
    private Long pageSize;
}
