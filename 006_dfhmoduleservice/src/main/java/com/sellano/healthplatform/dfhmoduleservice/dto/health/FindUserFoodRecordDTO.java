/*
 * Carries the filters for a paged query of a user's meal records: a meal category (1 breakfast, 2
 * lunch, 3 dinner, 4 extra meal), a page number and size, and a customer ID.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 餐别查询记录dto
 */
@Data
@ApiModel("餐别查询记录dto")
public class FindUserFoodRecordDTO {
    @ApiModelProperty("餐别：1 早餐 2 午餐 3 晚餐 4 加餐")
    private Integer mealCategory;

    /**
     * No validation annotation is present, so any of these fields may arrive null; the Swagger
     * examples only document sample values.
     */
    @ApiModelProperty(value = "页码", name = "pageIndex", example = "1")
    private Long pageIndex;

    @ApiModelProperty(value = "每页数量", name = "pageSize", example = "20")
    private Long pageSize;

    @ApiModelProperty("客户ID")
    private Long userId;
}
