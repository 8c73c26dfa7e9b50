/*
 * Batch of dictionary entries that share one category: the category is stated once here, and each
 * nested entry omits it.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.dict;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 批量新增同一分类下的数据字典
 */
@Data
public class SysDictDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "分类")
    private String type;

    @ApiModelProperty(value = "数据字典列表")
    private List<SysDictListDto> sysDictListDtoList;
}
