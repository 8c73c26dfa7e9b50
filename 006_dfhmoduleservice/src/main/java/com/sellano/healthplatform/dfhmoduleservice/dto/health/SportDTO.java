/*
 * Carries one exercise record between request input and service code, and uses Bean Validation
 * groups to decide which fields are required. The id must be present only when validation runs
 * under EditGroup, so a new record can arrive without one. Every other field is required under
 * both AddGroup and EditGroup. String fields use NotBlank, so empty or whitespace-only text fails.
 * Numeric and BigDecimal fields use NotNull, so zero passes. Because every constraint names
 * explicit groups, validating with only the default group checks none of them.
 */
package com.sellano.healthplatform.dfhmoduleservice.dto.health;

import com.sellano.healthplatform.dfhmoduleframework.validate.AddGroup;
import com.sellano.healthplatform.dfhmoduleframework.validate.EditGroup;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields, plus a
 * no-argument constructor because no field is final. The generated equals compares BigDecimal
 * values with BigDecimal.equals, which counts scale, so mets of 1.0 and 1.00 make two records
 * unequal. The coded Integer fields type, bodyPart and intensity carry only NotNull, so a value
 * outside the listed codes, such as a type of 99, still passes validation.
 */
@Data
public class SportDTO {
    // 主键id
    @NotNull(message = "主键id不能为空", groups = EditGroup.class)
    private Long id;

    // 动作名称
    @NotBlank(message = "动作名称不能为空",groups = {AddGroup.class, EditGroup.class})
    private String name;

    // 示意图
    @NotBlank(message = "示意图不能为空",groups = {AddGroup.class, EditGroup.class})
    private String img;

    // 英文名称
    @NotBlank(message = "英文名称不能为空",groups = {AddGroup.class, EditGroup.class})
    private String enName;

    // 名称拼音
    @NotBlank(message = "名称拼音不能为空",groups = {AddGroup.class, EditGroup.class})
    private String pinyin;

    //别名
    @NotBlank(message = "别名不能为空",groups = {AddGroup.class, EditGroup.class})
    private String synonym;

    // 运动类型：1，有氧；2，柔韧性练习；3，热身运动；4，平衡能力练习；5，力量练习；6，活动；7，放松运动
    @NotNull(message = "运动类型：1，有氧；2，柔韧性练习；3，热身运动；4，平衡能力练习；5，力量练习；6，活动；7，放松运动不能为空",groups = {AddGroup.class, EditGroup.class})
    private Integer type;

    /**
     * 锻炼部位:
     * 1,背部; 2,大腿（后侧）; 3,大腿（内侧）;
     * 4,大腿（前侧）; 5,腹部（侧腹）; 6,腹部（腹横）;
     * 7,腹部（全腹）; 8,腹部（上腹）; 9,腹部（下腹）;
     * 10,肩部（后束）; 11,肩部（前束）; 12,肩部（中束）;
     * 13,肩部肌肉锻炼; 14,颈部; 15,全身;
     * 16,上肢肌肉锻炼; 17,手臂（后侧）; 18,手臂（前侧）;
     * 19,腿部肌肉锻炼; 20,臀部; 21,下肢肌肉锻炼;
     * 22,小腿; 23,胸部; 24,腰腹部肌肉锻炼
     */
    @NotNull(message = "锻炼部位: 1,背部; 2,大腿（后侧）; 3,大腿（内侧）; 4,大腿（前侧）; 5,腹部（侧腹）; 6,腹部（腹横）; 7,腹部（全腹）; 8,腹部（上腹）; 9,腹部（下腹）; 10,肩部（后束）; 11,肩部（前束）; 12,肩部（中束）; 13,肩部肌肉锻炼; 14,颈部; 15,全身; 16,上肢肌肉锻炼; 17,手臂（后侧）; 18,手臂（前侧）; 19,腿部肌肉锻炼; 20,臀部; 21,下肢肌肉锻炼; 22,小腿; 23,胸部; 24,腰腹部肌肉锻炼不能为空",groups = {AddGroup.class, EditGroup.class})
    private Integer bodyPart;

    // 器械
    @NotBlank(message = "器械不能为空",groups = {AddGroup.class, EditGroup.class})
    private String apparatus;

    // 运动强度: 1,低；2，中等；3，高
    @NotNull(message = "运动强度: 1,低；2，中等；3，高不能为空",groups = {AddGroup.class, EditGroup.class})
    private Integer intensity;

    // 描述
    @NotBlank(message = "描述不能为空",groups = {AddGroup.class, EditGroup.class})
    private String description;

    // 单位
    @NotBlank(message = "单位不能为空",groups = {AddGroup.class, EditGroup.class})
    private String unit;

    // 最小计量
    @NotNull(message = "最小计量不能为空",groups = {AddGroup.class, EditGroup.class})
    private BigDecimal minCount;

    // 梅脱
    @NotNull(message = "梅脱不能为空",groups = {AddGroup.class, EditGroup.class})
    private BigDecimal mets;

    // 呼吸交换率
    @NotNull(message = "呼吸交换率不能为空",groups = {AddGroup.class, EditGroup.class})
    private BigDecimal rer;

    // 基础摄氧量(男)
    @NotNull(message = "基础摄氧量(男)不能为空",groups = {AddGroup.class, EditGroup.class})
    private BigDecimal uptakeOxyMale;

    // 基础摄氧量(女)
    @NotNull(message = "基础摄氧量(女)不能为空",groups = {AddGroup.class, EditGroup.class})
    private BigDecimal uptakeOxyFemale;

    // 耗氧强度
    @NotNull(message = "耗氧强度 不能为空",groups = {AddGroup.class, EditGroup.class})
    private BigDecimal oxyConsume;

    // 是否常见运动：不为空的就是常见，并可以按照数字排序
    @NotNull(message = "是否常见运动：不为空的就是常见，并可以按照数字排序不能为空",groups = {AddGroup.class, EditGroup.class})
    private Integer isCommon;

    // 本地地址
    @NotBlank(message = "不能为空",groups = {AddGroup.class, EditGroup.class})
    private String localUrl;


}
