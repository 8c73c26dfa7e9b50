/*
 * Bundles the home page points settings: an award value, a per-day cap, and the list of individual
 * points items.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure.
 */
@Data
public class HomePagePointsConfigVO implements Serializable {

    @ApiModelProperty(value = "奖励积分值")
    private Integer points;

    @ApiModelProperty(value = "每日上限积分值")
    private Integer dailyCeiling;

    @ApiModelProperty(value = "积分项")
    private List<PointsConfigVO> pointsConfigVOS;

}
