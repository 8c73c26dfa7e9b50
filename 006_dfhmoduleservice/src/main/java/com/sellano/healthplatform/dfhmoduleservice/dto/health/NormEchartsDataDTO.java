/*
 * Selects the chart series for one customer and one second-level indicator code within a time
 * window whose bounds are plain strings, with no format checked here.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 指标Echarts数据查询DTO，原样转发给健康数据服务
 */
@Data
public class NormEchartsDataDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "二级指标编码")
    private String secondNormCode;

    @ApiModelProperty(value = "开始时间")
    private String startTime;

    @ApiModelProperty(value = "结束时间")
    private String endTime;
}
