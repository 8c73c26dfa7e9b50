/*
 * Groups one day's nutrition records by meal into four lists of UserNutritionRecordVO. It can be
 * built with Lombok's builder or with either constructor, and any list left unset stays null
 * rather than empty.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * @Description : 一天的营养记录
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ApiModel("营养日打卡记录")
public class FoodRecordDayVO {

    @ApiModelProperty("早餐")
    private List<UserNutritionRecordVO> breakfast;

    @ApiModelProperty("午餐")
    private List<UserNutritionRecordVO> lunch;

    @ApiModelProperty("晚餐")
    private List<UserNutritionRecordVO> dinner;

    /**
     * Holds the day's records that are not filed under breakfast, lunch or dinner.
     */
    @ApiModelProperty("其它")
    private List<UserNutritionRecordVO> other;

}
