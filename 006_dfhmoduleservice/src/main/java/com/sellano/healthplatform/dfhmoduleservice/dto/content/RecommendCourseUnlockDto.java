/*
 * Names which recommended course video to unlock for which customer, using three ids: the
 * customer, the sport_course row and the sport material row.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.content;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
* @desc    : 推荐课程解锁
*/
@ApiModel(value = "RecommendCourseUnlockDto对象", description = "推荐课程解锁dto")
@Getter
@Setter
public class RecommendCourseUnlockDto implements Serializable{

    @ApiModelProperty(value = "客户ID")
    private Integer customerId;

    @ApiModelProperty(value = "课程id sport_course表id")
    private Integer courseId;

    @ApiModelProperty(value = "运动素材表id")
    private Integer sportCourseMateriaId;
}
