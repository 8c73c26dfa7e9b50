/*
 * Query parameters for a paged course listing; Lombok's @Data adds getters, setters, equals,
 * hashCode and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.content;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * 课程分页查询参数
 */
@Data
public class CoursePageDto {

    @NotNull
    private Integer pageSize = 10;

    @NotNull
    private Integer pageIndex = 1;


    /**
     * 所属栏目 2 运动课程 3 科普课程
     */
    @ApiModelProperty("所属栏目 2 运动课程 3 科普课程")
    private Integer belongColumn;

    /**
     * 状态 1 未发布 2 已发布
     */
    @ApiModelProperty("状态 1未发布 2 已发布 ")
    private Integer status;

    /**
     * 内容分类 一级分类ID
     */
    @ApiModelProperty("内容分类 一级分类ID")
    private String contentClassesId;

    /**
     * 内容分类id集合
     */
    @ApiModelProperty("内容分类id集合")
    private List<ContentClassesParam> classesIdParams;

    @ApiModelProperty("课程名称")
    private String courseName;


}
