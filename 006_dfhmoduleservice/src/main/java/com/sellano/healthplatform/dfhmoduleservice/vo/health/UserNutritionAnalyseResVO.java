/*
 * Response object for a user's nutrition analysis. It carries whole-number totals for a pie chart,
 * three lists of per-item analysis rows that share the nested row type, and lists of free-text
 * sources and suggestions. It has no logic of its own: Lombok generates the accessors, and the
 * Swagger annotations describe each field in the API docs.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
public class UserNutritionAnalyseResVO {

    /**
     * The chart values are boxed Integers, so each stays null until a caller sets it.
     */
    @ApiModelProperty(value = "碳水摄入量 - 饼图用", notes = "碳水摄入量 - 饼图用")
    private Integer cho;

    /**
     * The dietary-structure, nutrient and macronutrient lists all use Communal rows, while their
     * matching source and suggestion lists hold plain strings.
     */
    @ApiModelProperty(value = "膳食结构分析", notes = "膳食结构分析")
    private List<Communal> dietaryStructureAnalyse;

    @ApiModelProperty(value = "膳食结构分析来源", notes = "膳食结构分析来源")
    private List<String> dietaryStructureAnalyseSource;

    @ApiModelProperty(value = "脂肪摄入量 - 饼图用", notes = "脂肪摄入量 - 饼图用")
    private Integer fat;

    @ApiModelProperty(value = "健康评分", notes = "健康评分")
    private Integer healthScore;

    @ApiModelProperty(value = "总热量 - 饼图用", notes = "总热量 - 饼图用")
    private Integer heat;

    @ApiModelProperty(value = "营养素分析", notes = "营养素分析")
    private List<Communal> nutrientAnalyse;

    @ApiModelProperty(value = "营养素分析来源", notes = "营养素分析来源")
    private List<String> nutrientAnalyseSource;

    @ApiModelProperty(value = "三大营养成分分析", notes = "三大营养成分分析")
    private List<Communal> nutrientIngredientAnalyse;

    @ApiModelProperty(value = "三大营养成分建议", notes = "三大营养成分建议")
    private List<String> nutrientIngredientSuggests;

    @ApiModelProperty(value = "营养素建议", notes = "营养素建议")
    private List<String> nutrientSuggest;

    @ApiModelProperty(value = "蛋白摄入量 - 饼图用", notes = "蛋白摄入量 - 饼图用")
    private Integer protein;

    @ApiModelProperty(value = "整体建议", notes = "整体建议")
    private List<String> totalSuggests;

    /* ======================================================================
     *  Private
     * ======================================================================
     */

    @Data
    @NoArgsConstructor
    private static class Communal {

        /**
         * intake and suggestIntake are Strings, so nothing here compares them as numbers.
         */
        @ApiModelProperty(value = "摄入量", notes = "摄入量")
        private String intake;

        @ApiModelProperty(value = "膳食结构名称", notes = "膳食结构名称")
        private String name;

        /**
         * status is a raw Integer rather than an enum, so values outside 4 to 6 are not rejected
         * by this class.
         */
        @ApiModelProperty(value = "状态 4 不足 5 标准 6 过量", notes = "状态 4 不足 5 标准 6 过量")
        private Integer status;

        @ApiModelProperty(value = "建议摄入量", notes = "建议摄入量")
        private String suggestIntake;
    }

}
