/*
 * Describes one health-indicator input field for an API response: its unit, input kind, length and
 * value limits, normal range, the choices offered for choice inputs, and the second- and
 * third-level codes identifying it. Lombok's @Data generates getters, setters, equals, hashCode
 * and toString, and the Swagger annotations document each field.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel("")
@Data
public class NormListVO {

    @ApiModelProperty(value = "数据单位", example = "kg")
    private String dataUnit;

    /**
     * Coded 1 for numeric and 2 for not; Swagger only documents these values, and nothing here
     * rejects others.
     */
    @ApiModelProperty(value = "输入框是否是数字，1 是，2 否", example = "1", allowableValues = "1,2")
    private Integer ifNumber;

    @ApiModelProperty(value = "是否必填")
    private Integer ifRequired;

    @ApiModelProperty(value = "最长输入长度", example = "100")
    private Integer textLimitLength;

    @ApiModelProperty(value = "限制最大值", example = "100")
    private Integer inputMaxValue;

    /**
     * Whole numbers only, like normalRangeMin and inputMaxValue, so fractional bounds cannot be
     * held.
     */
    @ApiModelProperty(value = "正常范围最大值", example = "")
    private Integer normalRangeMax;

    @ApiModelProperty(value = "正常范围最小值", example = "")
    private Integer normalRangeMin;

    @ApiModelProperty(value = "输入类型，1 输入框，2 单选，3 多选，4 日期", example = "1", allowableValues = "1,2,3,4")
    private Integer inputType;

    @ApiModelProperty(value = "字典选项列表")
    private List<DictVo> options;

    @ApiModelProperty(value = "二级编码code", example = "B01")
    private String secondNormCode;

    @ApiModelProperty(value = "三级编码code", example = "C001")
    private String thirdNormCode;

    @ApiModelProperty(value = "三级编码名称", example = "具体分类")
    private String thirdNormName;

    /**
     * Paired with show, which lists the third-level codes this option value controls.
     */
    @ApiModelProperty(value = "控制的选项值")
    private String optionsVal;

    @ApiModelProperty(value = "需控制的三级编码code")
    private List<String> show;

    /** 内嵌类定义 - 字典选项 */
    @ApiModel("字典选项实体")
    @Data
    public static class DictVo {
        @ApiModelProperty(value = "字典标签", example = "选项A")
        private String dictLabel;
        @ApiModelProperty(value = "字典值", example = "optionA")
        private String dictValue;
    }
}
