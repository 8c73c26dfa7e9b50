/*
 * Describes one video inside a course: which content material it uses, its title, its kind and its
 * place in the course's order.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.content;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * <p>
 * 运动课程素材
 * </p>
 *
 */
@ApiModel(value = "CourseMateriaDto对象", description = "运动课程素材")
@Getter
@Setter
public class CourseMateriaDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Supplied only when an existing entry is modified, per its description; new entries leave it
     * null.
     */
    @ApiModelProperty(value = "运动课程表ID 修改时传入")
    private Integer sportCourseId;

    @ApiModelProperty(value = "内容素材ID")
    private Integer contentMaterialId;

    @ApiModelProperty(value = "视频标题")
    private String videoTitle;

    @ApiModelProperty(value = "视频分类 1 知识讲解、2 边学边练、3 完整跟练")
    private Integer videoType;

    @ApiModelProperty(value = "视频排序")
    private Integer videoSort;

}
