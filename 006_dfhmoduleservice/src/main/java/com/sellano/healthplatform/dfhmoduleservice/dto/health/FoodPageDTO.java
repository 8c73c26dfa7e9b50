/*
 * Paged food search by name and type; isCommon is an Integer flag rather than a boolean and, like
 * the other filters, stays null when not sent.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * 食物分页查询DTO
 */
@Data
public class FoodPageDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "食物名称")
    private String foodName;

    @ApiModelProperty(value = "食物类型")
    private Integer type;

    @ApiModelProperty(value = "是否只看常用")
    private Integer isCommon;

    @ApiModelProperty(value = "页码")
    private Long pageIndex;

    @ApiModelProperty(value = "每页条数")
    private Long pageSize;
}
