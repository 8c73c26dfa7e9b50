/*
 * Maps a sport course recommended to one customer as a customer id and course id pair. Getters and
 * setters only, with identity-based equality.
 */
package com.sellano.healthplatform.dfhmoduleservice.entity.content;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

/**
 * 推荐给客户的运动课程
 */
@Getter
@Setter
@TableName("recommend_course")
@ApiModel(value = "RecommendCourseEntity对象", description = "推荐课程表")
public class RecommendCourseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * Customer and course ids are Integer, so values beyond the int range cannot be stored through
     * this class.
     */
    @ApiModelProperty(value = "客户ID")
    private Integer customerId;

    @ApiModelProperty(value = "运动课程ID")
    private Integer courseId;

    @ApiModelProperty(value = "创建人ID")
    private Integer creatorId;

    @ApiModelProperty(value = "创建人")
    private String creatorName;

    /**
     * Set by the caller, as nothing here is auto-filled.
     */
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "修改人")
    private String updateName;

    @ApiModelProperty(value = "修改时间")
    private Date updateTime;

    /**
     * The delete flag is an ordinary column, so callers must filter on it themselves.
     */
    @ApiModelProperty(value = "是否删除：0正常 1删除")
    private Integer isDel;
}
