/*
 * Serializable single reading of a health indicator, with code, name, value, unit, status and
 * recording time; Lombok @Data generates the accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * 历史指标VO（健康数据服务返回）
 */
@Data
public class HistoryHealthNormVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "三级指标编码")
    private String thirdNormCode;

    @ApiModelProperty(value = "三级指标名称")
    private String thirdNormName;

    /**
     * The value is text, so numeric readings need parsing before any arithmetic and are read
     * together with dataUnit.
     */
    @ApiModelProperty(value = "指标值")
    private String recordValue;

    @ApiModelProperty(value = "单位")
    private String dataUnit;

    @ApiModelProperty(value = "指标状态")
    private Integer status;

    @ApiModelProperty(value = "记录时间")
    private Date recordTime;
}
