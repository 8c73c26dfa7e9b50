/*
 * Paging and filter input for category queries, with Lombok @Data generating accessors, equality
 * and toString.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.content;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * <p>
 * 分类Dto - 分页查询入参
 * </p>
 *
 */
@Data
public class ContentClassesPageDto {

    @NotNull
    private Integer pageSize = 10;

    @NotNull
    private Integer pageIndex = 1;

    @ApiModelProperty("所属栏目 1科普 2运动课程 3科普课程")
    private Integer belongColumn;

    @ApiModelProperty("一级分类编码")
    private String classesCode;

    @ApiModelProperty("分类名称")
    private String classesName;
}
