/*
 * Holds one exercise's catalogue data for API responses; Lombok's @Data generates accessors,
 * equals, hashCode and toString, and the Swagger annotations document each field, including the
 * integer codes for type, bodyPart and intensity.
 */
package com.sellano.healthplatform.dfhmoduleservice.vo.health;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 运动vo
 */
@Data
@ApiModel(value = "运动vo")
public class SportVO implements Serializable {

    /**
     * Fixed version id, so Java serialization reads instances written by earlier builds as long as
     * the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    @ApiModelProperty(value = "动作名称")
    private String name;

    @ApiModelProperty(value = "示意图")
    private String img;

    @ApiModelProperty(value = "英文名称")
    private String enName;

    @ApiModelProperty(value = "名称拼音")
    private String pinyin;

    @ApiModelProperty(value = "别名")
    private String synonym;

    @ApiModelProperty(value = "运动类型：1，有氧；2，柔韧性练习；3，热身运动；4，平衡能力练习；5，力量练习；6，活动；7，放松运动")
    private Integer type;

    @ApiModelProperty(value = "锻炼部位: 1,背部; 2,大腿（后侧）; 3,大腿（内侧）; 4,大腿（前侧）; 5,腹部（侧腹）; 6,腹部（腹横）; 7,腹部（全腹）; " +
            "8,腹部（上腹）; 9,腹部（下腹）; 10,肩部（后束）; 11,肩部（前束）; 12,肩部（中束）; 13,肩部肌肉锻炼; 14,颈部; " +
            "15,全身; 16,上肢肌肉锻炼; 17,手臂（后侧）; 18,手臂（前侧）; 19,腿部肌肉锻炼; 20,臀部; 21,下肢肌肉锻炼; 22,小腿; 23,胸部; 24,腰腹部肌肉锻炼")
    private Integer bodyPart;

    @ApiModelProperty(value = "器械")
    private String apparatus;

    @ApiModelProperty(value = "运动强度: 1,低；2，中等；3，高")
    private Integer intensity;

    @ApiModelProperty(value = "描述")
    private String description;

    @ApiModelProperty(value = "单位")
    private String unit;

    /**
     * Kept as BigDecimal, like the other measures below, so decimal values are held exactly.
     */
    @ApiModelProperty(value = "最小计量")
    private BigDecimal minCount;

    @ApiModelProperty(value = "梅脱")
    private BigDecimal mets;

    @ApiModelProperty(value = "呼吸交换率")
    private BigDecimal rer;

    @ApiModelProperty(value = "基础摄氧量(男)")
    private BigDecimal uptakeOxyMale;

    @ApiModelProperty(value = "基础摄氧量(女)")
    private BigDecimal uptakeOxyFemale;

    @ApiModelProperty(value = "耗氧强度")
    private BigDecimal oxyConsume;

    /**
     * Null marks an uncommon exercise; a non-null value both flags it as common and acts as its
     * sort key, e.g. 1 sorts before 3.
     */
    @ApiModelProperty(value = "是否常见运动：不为空的就是常见，并可以按照数字排序")
    private Integer isCommon;

    private String localUrl;

}
