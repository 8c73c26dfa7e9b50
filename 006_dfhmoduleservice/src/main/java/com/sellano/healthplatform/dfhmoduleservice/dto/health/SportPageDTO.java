/*
 * Carries the filters and paging values for a paged query of sport actions, all as nullable
 * wrapper types so an unset filter stays null rather than defaulting to 0. Lombok @Data generates
 * accessors, equals, hashCode and toString, and the Swagger annotations document each field and
 * its numeric codes.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Description: 运动分页DTO<br>
 */
@Data
@ApiModel("运动分页DTO")
public class SportPageDTO {
    @ApiModelProperty("动作名称")
    private String name;
    @ApiModelProperty("运动类型：1，有氧；2，柔韧性练习；3，热身运动；4，平衡能力练习；5，力量练习；6，活动；7，放松运动")
    private Integer type;
    @ApiModelProperty("锻炼部位: 1,背部; 2,大腿（后侧）; 3,大腿（内侧）; 4,大腿（前侧）; 5,腹部（侧腹）; 6,腹部（腹横）; 7,腹部（全腹）; 8,腹部（上腹）; 9,腹部（下腹）; 10,肩部（后束）; 11,肩部（前束）; 12,肩部（中束）; 13,肩部肌肉锻炼; 14,颈部; 15,全身; 16,上肢肌肉锻炼; 17,手臂（后侧）; 18,手臂（前侧）; 19,腿部肌肉锻炼; 20,臀部; 21,下肢肌肉锻炼; 22,小腿; 23,胸部; 24,腰腹部肌肉锻炼")
    private Integer bodyPart;
    @ApiModelProperty("运动强度: 1,低；2，中等；3，高")
    private Integer intensity;
    /**
     * Documented so that any non-null value marks a common sport and the number doubles as its
     * sort order.
     */
    @ApiModelProperty("是否常见运动：不为空的就是常见，并可以按照数字排序")
    private Integer isCommon;
    @ApiModelProperty(value = "页码", name = "pageIndex", example = "1")
    private Long pageIndex;
    @ApiModelProperty(value = "每页数量", name = "pageSize", example = "20")
    private Long pageSize;
}
