/*
 * Holds display and input settings for one third-level norm: input type and maximum, show and
 * write flags, unit, normal range bounds and dictionary type.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
* 项目健康标签功能配置-请求返回数据细化配置实体
**/
@Data
public class HealthNormConfigVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private String thirdNormCode;

    private String thirdNormName;

    private Integer inputType;

    private Long inputMaxValue;

    private Integer ifShow;

    private Integer ifWrite;

    private String dataUnit;

    /**
     * BigDecimal keeps fractional range bounds exact for comparison.
     */
    private BigDecimal normalRangeMin;

    private BigDecimal normalRangeMax;

    private String dictType;



}
