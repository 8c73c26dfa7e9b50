/*
 * Paged query parameters for rich text content, filtered by content code and content name.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.content;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * 富文本内容分页查询参数
 */
@Data
public class RichTextPageDto {

    /**
     * Same defaults as the course page query: page 1 with 10 rows.
     */
    @NotNull
    private Integer pageSize = 10;

    @NotNull
    private Integer pageIndex = 1;

    /**
     * 内容编码
     */
    @ApiModelProperty("内容编码")
    private String contentCode;

    /**
     * 内容名称
     */
    @ApiModelProperty("内容名称")
    private String contentName;
}
