/*
 * Groups a health evaluation result for the API: three risk lists (cardiovascular, lifestyle,
 * musculoskeletal) share one entry shape, alongside an overall suggestion text and a list of
 * itemized suggestions. Both entry types are private nested classes, so only code within this
 * class can name or construct them.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * @Description: 评估分析VO
 */
@Data
@ApiModel(value = "评估分析结果VO", description = "评估分析结果VO")
public class EvaluationAnalyzeResVO {

    /**
     * status 1 高风险 2 中风险 3 低风险
     */
    @Data
    @NoArgsConstructor
    private static class Communal {

        @ApiModelProperty(value = "描述信息", notes = "可能为空字符串")
        private String desc;

        @ApiModelProperty(value = "风险项名称", notes = "可能为空字符串")
        private String itemName;

        /**
         * Kept as a String, so codes compare as text, e.g. "1" rather than 1.
         */
        @ApiModelProperty(value = "status", notes = "状态 1 高风险 2 中风险 3 低风险 4 不足 5 正常 6 过量 7 较差 8 很差")
        private String status;
    }

    @Data
    @NoArgsConstructor
    private static class Suggest {

        @ApiModelProperty(value = "建议内容", notes = "建议内容")
        private String suggestContent;

        @ApiModelProperty(value = "消息", notes = "消息")
        private String title;
    }


    /**
     * Every list field has no initializer and stays null until it is set.
     */
    @ApiModelProperty(value = "心血管风险数据", notes = "心血管风险数据")
    private List<Communal> angiocarpyList;

    @ApiModelProperty(value = "建议总览", notes = "建议总览")
    private String evaluationSuggest;

    @ApiModelProperty(value = "生活方式风险数据", notes = "生活方式风险数据")
    private List<Communal> lifestyleList;

    @ApiModelProperty(value = "骨肌健康风险数据", notes = "骨肌健康风险数据")
    private List<Communal> musculiOsseusList;

    @ApiModelProperty(value = "分项建议", notes = "分项建议")
    private List<Suggest> suggestList;
}
