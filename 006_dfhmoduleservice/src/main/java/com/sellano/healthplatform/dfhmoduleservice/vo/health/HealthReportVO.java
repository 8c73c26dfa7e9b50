/*
 * Serializable report-file view with the customer, report name, file location, type and creation
 * time; Lombok generates the accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 健康报告文件VO（健康数据服务返回）
 */
@Data
public class HealthReportVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "报告ID")
    private Long id;

    @ApiModelProperty(value = "客户ID")
    private Long customerId;

    @ApiModelProperty(value = "报告名称")
    private String reportName;

    /**
     * The location is kept as given text; this class neither resolves nor validates it.
     */
    @ApiModelProperty(value = "报告文件地址")
    private String fileUrl;

    @ApiModelProperty(value = "报告类型")
    private Integer reportType;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;
}
