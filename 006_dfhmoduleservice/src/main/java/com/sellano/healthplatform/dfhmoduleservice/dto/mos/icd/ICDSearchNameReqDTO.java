/*
 * Carries an ICD search keyword with one-based paging, and turns the page number into a zero-based
 * row offset.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.mos.icd;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * ICD诊断名称搜索
 */
@Data
@ApiModel("ICD诊断名称搜索DTO")
public class ICDSearchNameReqDTO {

    @ApiModelProperty(value = "关键字（名称或编码）")
    private String keyword;

    @ApiModelProperty(value = "页码", example = "1")
    private Long pageIndex;

    @ApiModelProperty(value = "每页数量", example = "20")
    private Long pageSize;

    /**
     * 分页起始行，供 IcdItemMapper.searchName 的 LIMIT 使用：第1页从0开始
     */
    public long getOffset() {
        // Example: pageIndex 3 and pageSize 20 give (3 - 1) * 20 = 40, so 40 rows are skipped. A
        // null in either field throws NullPointerException on unboxing, and pageIndex 0 gives a
        // negative offset.
        return (pageIndex - 1) * pageSize;
    }
}
