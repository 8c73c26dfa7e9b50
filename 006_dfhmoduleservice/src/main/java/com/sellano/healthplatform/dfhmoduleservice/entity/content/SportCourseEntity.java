/*
 * Maps a sport course. It holds code and name, column, content type and class references, a lesson
 * count, descriptive texts for illness, goals, taboo and applicable groups, a cover and an intro.
 * It also holds an original price as BigDecimal, a limit price kept as text, and a status code.
 * Getters and setters only.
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
import java.math.BigDecimal;
import java.util.Date;

/**
 * 运动课程
 */
@Getter
@Setter
@TableName("sport_course")
@ApiModel(value = "SportCourseEntity对象", description = "运动课程表")
public class SportCourseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "课程编码")
    private String courseCode;

    @ApiModelProperty(value = "课程名称")
    private String courseName;

    @ApiModelProperty(value = "所属栏目")
    private Integer belongColumn;

    @ApiModelProperty(value = "内容类型")
    private Integer contentType;

    @ApiModelProperty(value = "内容分类ID")
    private Integer contentClassesId;

    /**
     * courseNum is a stored number, not computed from linked lessons, so it must be updated when
     * lessons are added or removed.
     */
    @ApiModelProperty(value = "课程节数")
    private Integer courseNum;

    @ApiModelProperty(value = "适用病症")
    private String applyIllness;

    @ApiModelProperty(value = "课程封面")
    private String courseCover;

    @ApiModelProperty(value = "课程简介")
    private String courseIntro;

    @ApiModelProperty(value = "锻炼目标")
    private String exerciseGoal;

    @ApiModelProperty(value = "禁忌人群")
    private String tabooGroup;

    @ApiModelProperty(value = "适用人群")
    private String applicableGroup;

    /**
     * BigDecimal keeps exact decimal amounts for arithmetic and comparison with compareTo.
     */
    @ApiModelProperty(value = "原价")
    private BigDecimal originalPrice;

    /**
     * Stored as a String unlike originalPrice, so comparing or computing with it needs parsing
     * first.
     */
    @ApiModelProperty(value = "限时价格")
    private String limitPrice;

    /**
     * Integer status code with no meanings defined in this class.
     */
    @ApiModelProperty(value = "状态")
    private Integer status;

    @ApiModelProperty(value = "创建人ID")
    private Integer creatorId;

    @ApiModelProperty(value = "创建人")
    private String creatorName;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "修改人")
    private String updateName;

    @ApiModelProperty(value = "修改时间")
    private Date updateTime;

    @ApiModelProperty(value = "是否删除：0正常 1删除")
    private Integer isDel;
}
