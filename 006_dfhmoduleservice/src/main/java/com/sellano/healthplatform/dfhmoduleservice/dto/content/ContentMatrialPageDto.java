/*
 * Query parameters for a paged search of content material, filtered by content type, first-level
 * category ID and title.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.content;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class ContentMatrialPageDto {

    @NotNull
    private Integer pageSize = 10;
    @NotNull
    private Integer pageIndex = 1;
    @ApiModelProperty("内容类型  1 视频 2 文章")
    private Integer contentType;
    @ApiModelProperty("内容分类 一级分类ID")
    private String contentClassesId;
    @ApiModelProperty("内容标题")
    private String contentTitle;
}
