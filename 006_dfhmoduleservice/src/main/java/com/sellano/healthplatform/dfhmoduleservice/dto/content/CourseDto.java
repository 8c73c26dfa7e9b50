/*
 * Carries one course between API callers and the service: its descriptive fields, pricing,
 * publication status and the list of videos that make it up. Lombok generates getters, setters and
 * toString, so the class holds no logic of its own, and the Swagger annotations only document the
 * fields.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.content;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * 课程
 * </p>
 *
 */
@ApiModel(value = "CoursetDto对象", description = "课程")
@Getter
@Setter
@ToString
public class CourseDto implements Serializable {

    /**
     * Fixed version id for Java serialization; a serialized stream whose id differs from this one
     * is rejected when read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Left null when creating a course; per its description it is supplied only when an existing
     * course is modified.
     */
    @ApiModelProperty(value = "课程id   修改时传入")
    private Integer id;

    @ApiModelProperty(value = "课程编码")
    private String courseCode;

    @ApiModelProperty(value = "课程名称")
    private String courseName;

    @ApiModelProperty(value = "所属栏目 2 运动课程 3 科普课程")
    private Integer belongColumn;

    @ApiModelProperty(value = "内容类型  1 视频 ")
    private Integer contentType;

    @ApiModelProperty(value = "内容分类 一级分类ID")
    private Integer contentClassesId;

    /**
     * Second-level category ids that sit under the single first-level id above, so one course can
     * belong to several sub-categories.
     */
    @ApiModelProperty(value = "内容分类 二级分类ID集合")
    private List<Integer> contentClassesSubIds;

    @ApiModelProperty(value = "课程节数")
    private Integer courseNum;

    @ApiModelProperty(value = "适用疾病 选择字典")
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

    @ApiModelProperty(value = "原价")
    private BigDecimal originalPrice;

    @ApiModelProperty(value = "限时价")
    private String limitPrice;

    @ApiModelProperty(value = "创建者ID")
    private Integer creatorId;

    @ApiModelProperty(value = "创建人名称")
    private String creatorName;

    @ApiModelProperty(value = "修改人")
    private String updateName;

    @ApiModelProperty(value = "状态 1 未发布 2 已发布")
    private Integer status;

    /**
     * Each element links one content material video into this course, with its own video type and
     * sort position.
     */
    @ApiModelProperty(value = "组合视频集合")
    List<CourseMateriaDto> courseMateriaList;

}
