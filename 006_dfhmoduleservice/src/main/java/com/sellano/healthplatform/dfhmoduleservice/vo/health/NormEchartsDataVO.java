/*
 * Shapes chart data as a list of x-axis labels plus a list of y-axis series, where each series
 * carries its description, range text, third-level indicator name and its recorded values as
 * strings.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 指标Echarts数据对象
 */
@Data
@ApiModel("")
public class NormEchartsDataVO {

    @ApiModelProperty(value = "X轴数据标签", notes = "可能为空列表")
    private List<String> xaxisData;

    @ApiModelProperty(value = "Y轴数据集合", required = true)
    private List<YaxisData> yaxisData;


    /**
     * Being private, this type can be named only inside NormEchartsDataVO, and other code reaches
     * it through the yaxisData accessors.
     */
    @Data
    private static class YaxisData {

        @ApiModelProperty(value = "描述信息", notes = "可能为空字符串")
        private String desc;

        @ApiModelProperty(value = "范围信息", notes = "可能为空字符串")
        private String range;

        @ApiModelProperty(value = "记录值列表", notes = "可能为空列表")
        private List<String> recordValue;

        @ApiModelProperty(value = "第三级规范名称", notes = "可能为空字符串")
        private String thirdNormName;

        public YaxisData() {}

    }

}
