/*
 * One dictionary entry inside a category batch, with a value, a label, an extra free-form value
 * and a sort position; the value and the extra value are both plain strings.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.dict;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 一条数据字典；分类取自外层 SysDictDto
 */
@Data
public class SysDictListDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "分类名称")
    private String dictName;

    @ApiModelProperty(value = "数据字典值")
    private String dictValue;

    @ApiModelProperty(value = "数据字典值描述")
    private String dictLabel;

    @ApiModelProperty(value = "附加字段")
    private String appendValue;

    @ApiModelProperty(value = "排序")
    private Integer sort;
}
