/*
 * Serializable parameter that pairs a single first-level category id with a list of second-level
 * category ids, with Lombok getters and setters.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.content;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 内容分类 - 参数
 * </p>
 *
 */
@Getter
@Setter
@ApiModel(value="ContentClassesDto对象", description="内容分类")
public class ContentClassesParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("一级分类id集合")
    private Integer classesId;

    /**
     * This field holds several ids, while classesId holds a single value.
     */
    @ApiModelProperty("二级分类id集合")
    private List<Integer> subClassesIds;

}
