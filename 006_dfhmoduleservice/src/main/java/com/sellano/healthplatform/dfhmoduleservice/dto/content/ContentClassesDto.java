/*
 * Input DTO for a first-level content category, with Lombok accessors and Swagger metadata. It
 * nests its second-level categories as a list, so one request can carry a category together with
 * its whole subtree.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.content;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.Max;

/**
 * <p>
 * 内容分类 - 一级分类Dto - 传入
 * </p>
 *
 */
@Getter
@Setter
@ApiModel(value="ContentClassesDto对象", description="内容分类")
public class ContentClassesDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("一级分类id 修改时必传")
    private Integer id;

    @ApiModelProperty("所属栏目 1科普 2运动课程 3科普课程")
    private Integer belongColumn;

    @ApiModelProperty("分类编码")
    private String classesCode;

    @ApiModelProperty("分类名称")
    private String classesName;

    @Max(value = 999999, message = "排序值不能超过999999")
    @ApiModelProperty("排序")
    private Integer sort;

    @ApiModelProperty("是否有二级分类 1 是 2 否")
    private Integer ifHaveSecondClasses;

    @ApiModelProperty("状态 1 启用 2 禁用")
    private Integer status;

    @ApiModelProperty("创建者ID")
    private Integer creatorId;

    @ApiModelProperty("创建人名称")
    private String creatorName;

    @ApiModelProperty("活动创建时间")
    private Date createTime;

    @ApiModelProperty("修改人")
    private String updateName;

    @ApiModelProperty("修改时间")
    private Date updateTime;

    /**
     * This field is package-private, but the class-level Lombok annotations still generate its
     * getter and setter.
     */
    @ApiModelProperty("二级分类")
    List<ContentClassesSublistDto> sublist;
}
