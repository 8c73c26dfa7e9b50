/*
 * Groups courses under one first-level content category, holding the category's id, name and sort
 * value together with its list of CourseVo entries. Lombok generates all accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.pojo.content;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
@ApiModel(value="CourseClassesVo对象", description="课程分类")
public class CourseClassesVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "内容分类 一级分类ID")
    private Integer contentClassesId;

    @ApiModelProperty(value = "内容分类 一级分类名称")
    private String contentClassesName;

    /**
     * Sort value that orders this category among the other first-level categories.
     */
    @ApiModelProperty(value = "内容分类 一级分类排序")
    private Integer contentClassesSort;

    @ApiModelProperty(value = "课程集合")
    private List<CourseVo> courseVoList;

}
