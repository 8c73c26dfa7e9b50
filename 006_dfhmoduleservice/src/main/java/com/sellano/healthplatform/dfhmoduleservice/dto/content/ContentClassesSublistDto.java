/*
 * Input DTO for one second-level category, carried in the sublist of a first-level category DTO,
 * with Lombok accessors.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.content;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * <p>
 * 内容分类 - 二级分类Dto - 传入
 * </p>
 *
 */
@Getter
@Setter
@ApiModel(value="ContentClassesSublistDto内容分类 - 二级分类Dto", description="内容分类 - 二级分类")
public class ContentClassesSublistDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Per its annotation, this is empty for a new subcategory and holds the existing id when
     * editing.
     */
    @ApiModelProperty("二级分类id  修改时传入原id   新增时传空")
    private Integer id;

    @ApiModelProperty("分类名称")
    private String classesName;

    @ApiModelProperty("排序")
    private Integer sort;

    @ApiModelProperty("是否删除 0正常 1删除")
    private Integer isDel;
}
