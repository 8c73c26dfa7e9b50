/*
 * Holds one drug frequency entry (its id, name, code and conversion rate) as a serializable value
 * object; Lombok's @Data generates the getters, setters, equals, hashCode and toString that
 * callers use.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.mos;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 描述：药品服务频次VO
 *
 * Properties
 * id                id
 *
 * xId
 *
 * frequencyDesc     频次名称
 *
 * frequencyCode     频次编码
 *
 * frequencyRate     换算率
 *
 */
@ApiModel("药品服务频次VO")
@Data
public class MosDrugFrequencyVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("")
    private String xId;

    @ApiModelProperty("频次名称")
    private String frequencyDesc;

    @ApiModelProperty("频次编码")
    private String frequencyCode;

    /**
     * BigDecimal holds the rate as an exact decimal, so it avoids binary floating-point rounding.
     */
    @ApiModelProperty("换算率")
    private BigDecimal frequencyRate;

}
