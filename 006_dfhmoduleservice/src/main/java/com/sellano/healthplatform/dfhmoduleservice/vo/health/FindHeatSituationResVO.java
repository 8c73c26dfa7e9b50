/*
 * Carries four calorie figures for one response: the amount still allowed, the amount eaten, the
 * recommended amount and the amount burned by exercise. Each is a nullable Integer with accessors
 * generated by Lombok.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description : 摄入热量和消耗热量VO
 */
@Data
public class FindHeatSituationResVO {

    @ApiModelProperty(value = "还可以吃",notes = "还可以吃")
    private Integer canEatHeat;

    @ApiModelProperty(value = "已吃热量",notes = "已吃热量")
    private Integer haveEatenHeat;

    @ApiModelProperty(value = "推荐热量",notes = "推荐热量")
    private Integer recommendHeat;

    @ApiModelProperty(value = "运动消耗热量",notes = "运动消耗热量")
    private Integer sportHeat;

}
